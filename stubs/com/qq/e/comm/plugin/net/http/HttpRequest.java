package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the com.qq.e plug-in's HTTP request: URL, method, headers and body. */
public abstract class HttpRequest {
    public enum Method {
        GET, POST
    }

    private final String url;
    private final Method method;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected HttpRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getUrl() { return url; }
    public Method getMethod() { return method; }
    public Map<String, String> getHeaders() { return headers; }

    /** The body to send, or null. */
    public abstract byte[] getBody();

    @Override
    public String toString() {
        return method + " " + url + " " + headers;
    }
}
