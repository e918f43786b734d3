/*
 * Holds the settings of one HTTP call: URL, timeouts, headers and form parameters. The body is
 * produced by HttpClient.buildQuery from the parameter map.
 */
package com.valtero.sdk.common.net;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    private String url;


    private int connectTimeout;


    private int readTimeout;


    private Map headers;

    private Map params;

    public HttpRequest(String url) {
        this.url = url;
        // -1 marks an unset timeout. setConnectTimeout rejects negative values, so a negative
        // value can only be this default. readTimeout has no setter here, so it stays -1.
        this.connectTimeout = -1;
        this.readTimeout = -1;

        this.headers = new HashMap();
    }

    public String getUrl() {
        return url;
    }

    public void setConnectTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        connectTimeout = timeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
    public void setParams(Map params) {
        this.params = params;
    }

    /**
     * The body is rebuilt on every call, so changes made to the params map show up in the next
     * getBody result.
     */
    public String getBody() {
        return HttpClient.buildQuery(params);
    }

    public Map getHeaders() {
        return headers;
    }
}
