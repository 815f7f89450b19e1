package com.vivo.unionsdk.pay;

/** The signing data of a web pay: app id, key and account cookie. */
public class SignInfo {
    private final String appId;
    private final String key;
    private final String cookie;

    public SignInfo(String appId, String key, String cookie) {
        this.appId = appId;
        this.key = key;
        this.cookie = cookie;
    }

    public String getAppId() { return appId; }
    public String getKey() { return key; }
    public String getCookie() { return cookie; }
}
