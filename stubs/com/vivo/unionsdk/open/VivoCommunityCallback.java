package com.vivo.unionsdk.open;

/* Stand-in for the channel account SDK's public API (outside code, not on a registry): called members only. */
public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String message1, String message2);
}
