/*
 * Performs blocking HTTP calls with HttpURLConnection and builds query strings. execute applies
 * the request's headers and timeouts, always sends POST, writes the body when it is not empty and
 * reads the whole reply as text. It then records the status code and the Expires and Cache-Control
 * headers in an HttpResponse. A null request or any URL or I/O failure gives null. buildQuery
 * turns a map into key=value pairs joined by &.
 */
package com.valtero.sdk.common.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class HttpClient {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.ENGLISH);

    public static HttpResponse execute(HttpRequest httpRequest) {

        if (httpRequest == null) {
            return null;
        }

        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL httpUrl = new URL(httpRequest.getUrl());
            HttpResponse response = new HttpResponse(httpRequest.getUrl());
            conn = (HttpURLConnection) httpUrl.openConnection();
            applyRequestConfig(httpRequest, conn);
            // The method is always POST here, set after the headers and timeouts.
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            String requestBody =  httpRequest.getBody();
            // An empty body writes nothing, but the request still goes out as POST.
            if (!HttpUtils.isEmpty(requestBody)) {
                OutputStream os = conn.getOutputStream();
                os.write(requestBody.getBytes());
            }
            // getInputStream sends the request; HttpURLConnection throws IOException here for
            // status 400 and above, which ends in the null return.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = "";
            StringBuilder builder = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                // Every line, the last one included, ends with a newline, so the body always ends
                // in a line break even if the server's reply did not.
                builder.append(line).append("\n");
            }
            response.setBody(builder.toString());
            applyResponseInfo(conn, response);
            return response;

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        } finally {
            // Runs on success and failure alike, closing the reader and dropping the connection.
            HttpUtils.close(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    public static String buildQuery(Map params) {
        StringBuilder builder = new StringBuilder("");
        try {
            if (params != null && params.size() > 0) {
                Iterator<Map.Entry> it = params.entrySet().iterator();
                Map.Entry entry = null;
                while (it.hasNext()) {
                    entry = it.next();
                    // Keys go in as they are, while values pass through HttpUtils.encode. Pairs
                    // follow the map's iteration order. A non-String key or value throws here, and
                    // the method returns what was built so far.
                    builder.append((String) entry.getKey());
                    builder.append("=");
                    builder.append(HttpUtils.encode((String)entry.getValue()));
                    if (it.hasNext()) {
                        builder.append("&");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return builder.toString();
    }


    /**
     *
     * Set the request headers and request timeout information of the HttpURLConnection based on the HttpRequest object
     */
    private static void applyRequestConfig(HttpRequest httpRequest,
                                           HttpURLConnection connection) {
        if (httpRequest == null || connection == null) {
            return;
        }
        setRequestHeaders(httpRequest.getHeaders(), connection);
        // A negative timeout leaves the connection's default; zero means no timeout in
        // HttpURLConnection.
        if (httpRequest.getConnectTimeout() >= 0) {
            connection.setConnectTimeout(httpRequest.getConnectTimeout());
        }
        if (httpRequest.getReadTimeout() >= 0) {
            connection.setReadTimeout(httpRequest.getReadTimeout());
        }
    }

    /**
     *
     * Set the response status code and response headers information of the HttpResponse object
     */
    private static void applyResponseInfo(HttpURLConnection connection, HttpResponse response) {
        if (response == null || connection == null) {
            return;
        }
        try {
            response.setStatusCode(connection.getResponseCode());
        } catch (IOException e) {
            // A failure to read the status is recorded as -1 instead of aborting.
            response.setStatusCode(-1);
        }
        // getHeaderField returns null when a header is absent, and that null is what gets stored.
        response.putHeader("expires", connection.getHeaderField("Expires"));
        response.putHeader("cache-control", connection.getHeaderField("Cache-Control"));
    }

    public static void setRequestHeaders(Map headers, HttpURLConnection http) {
        if (HttpUtils.isEmpty(headers) || http == null) {
            return;
        }

        for (Map.Entry<String, String> entry : ((Map<String, String>)headers).entrySet()) {
            // Entries with an empty key are skipped; setRequestProperty replaces any earlier value
            // for the same key.
            if (!HttpUtils.isEmpty(entry.getKey())) {
                http.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

    }
}
