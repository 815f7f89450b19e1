package com.vivo.mobilead.antifraud.net;

/** Stand-in for the anti-fraud module's request descriptor: where the registration goes and for which app. */
public final class HttpRequest {
    final String appId;
    final String url;
    final String appKey;

    private HttpRequest(String appId, String url, String appKey) {
        this.appId = appId;
        this.url = url;
        this.appKey = appKey;
    }

    public static HttpRequest create(String appId, Object option, Object extra) {
        return new HttpRequest(appId, option == null ? null : option.toString(), extra == null ? null : extra.toString());
    }
}
