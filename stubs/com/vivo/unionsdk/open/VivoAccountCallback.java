package com.vivo.unionsdk.open;

/* Stand-in for the channel account SDK's public API (outside code, not on a registry): called members only. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String name, String openId, String authToken);
    void onVivoAccountLogout(int code);
    void onVivoAccountLoginCancel();
}
