package com.qq.e.comm.plugin.net.http;

/** Stand-in for the com.qq.e plug-in's GET request; the extra object is kept as the request's tag. */
public class HttpGetRequest extends HttpRequest {
    private final Object tag;

    public HttpGetRequest(String url, Method method, Object tag) {
        super(url, method);
        this.tag = tag;
    }

    @Override
    public byte[] getBody() {
        return null;
    }
}
