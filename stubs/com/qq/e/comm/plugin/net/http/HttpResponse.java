package com.qq.e.comm.plugin.net.http;

/** Stand-in for the com.qq.e plug-in's HTTP response: its status code. */
public class HttpResponse {
    private final int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
