/*
 * Returns true only when the version from TTAdSdk.getAdManager().getSDKVersion() exactly equals
 * the string StringDecoder3.decode produces.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.ad.splash.util.decoder.StringDecoder3;

public class TtVersionChecker {

    public static boolean isVersionMatch() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        String expectedVersion = StringDecoder3.decode(new byte[]{}, 185);

        // A null SDK version returns false, because equals is called on the decoded value.
        if (!expectedVersion.equals(sdkVersion)) { return false; }
        return true;
    }

}
