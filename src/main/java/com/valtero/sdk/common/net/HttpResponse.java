/*
 * Holds one HTTP result: a status code, a body and headers in a raw map. Setters and putHeader
 * fill them in, and getStatusCode and getBody read them back.
 */
package com.valtero.sdk.common.net;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {

    private String url;

    /**
     * Stays -1 until setStatusCode is called, so -1 means no status was recorded.
     */
    private int statusCode = -1;

    private int retryCount;

    private boolean cacheEnabled;

    private boolean forceRefresh;

    private Map headers;

    private String body;

    public HttpResponse(String url) {
        this.url = url;
        this.retryCount = 0;
        this.cacheEnabled = false;
        this.forceRefresh = false;
        this.headers = new HashMap();
    }

    public String getBody() {
        return body;
    }

    /**
     * Leaves url null, but still creates the header map so putHeader stores entries.
     */
    public HttpResponse() {
        this.headers = new HashMap();
    }
    public void setStatusCode(int code) {
        statusCode = code ;
    }

    public void setBody(String body) {
        this.body = body;
    }


    public void putHeader(String key, String value) {
        if (headers != null) {
            headers.put(key,value);
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

}
