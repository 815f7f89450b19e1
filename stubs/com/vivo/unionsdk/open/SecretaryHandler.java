package com.vivo.unionsdk.open;

/* Stand-in for the channel account SDK's public API (outside code, not on a registry): called members only. */
public interface SecretaryHandler {
    void onSecretaryEnable(boolean enabled, int reason);
    void onMessageCountChanged(int count);
}
