/* Stand-in for the com.bytedance ad SDK's entry class (outside code, not served by a registry): its version only. */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public static final String SDK_VERSION = "1.0.0";
    private static final AdManager AD_MANAGER = new AdManager();

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }

    public static class AdManager {
        public String getSDKVersion() {
            return SDK_VERSION;
        }
    }
}
