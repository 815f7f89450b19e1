/* Stand-in for the com.kwad ad SDK's entry class (outside code, not served by a registry): its version only. */
package com.kwad.sdk.api;

public class KsAdSDK {
    public static final String SDK_VERSION = "1.0.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
