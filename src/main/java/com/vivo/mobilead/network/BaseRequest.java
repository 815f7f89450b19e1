/*
 * Abstract network request that holds an id, a target URL and a listener, while subclasses supply
 * response parsing and headers. Parsed results reach the listener through deliverResult, and the
 * finished and cancelled flags let other threads see the request's state.
 */
package com.vivo.mobilead.network;

import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder3;

public abstract class BaseRequest<T> extends BaseRequest2 {
    public RequestConfig listener;
    private final String url;
    private final int requestId;
    /**
     * Volatile so that a flag set on one thread is seen by others without locking.
     */
    private volatile boolean finished = false;
    private volatile boolean cancelled = false;

    public BaseRequest(int requestId, String url, RequestConfig listener) {
        this.requestId = requestId;
        this.url = url;
        this.listener = listener;
    }

    public abstract T parseResponse(RequestData data) throws RequestException;

    public abstract Map<String, String> getHeaders();

    public String getMethod() {
        return StringDecoder3.decode(new byte[]{}, 91);
    }
    public void deliverResult(T response) {
        // Reads the field once into a local, so reassigning it to null between the check and the
        // call cannot cause a NullPointerException.
        RequestConfig listener = this.listener;
        if(listener != null) {
            listener.onResponse(response);
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
