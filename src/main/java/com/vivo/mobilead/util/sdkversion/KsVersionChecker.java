/*
 * Returns true only when KsAdSDK.getSDKVersion() exactly equals the string StringDecoder3.decode
 * produces.
 */
package com.vivo.mobilead.util.sdkversion;

import com.kwad.sdk.api.KsAdSDK;

import app.ad.splash.util.decoder.StringDecoder3;

public class KsVersionChecker {

    public static boolean isVersionMatch() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        String expectedVersion = StringDecoder3.decode(new byte[]{}, 253);
        // A null SDK version returns false rather than throwing, since equals runs on the decoded
        // value.
        if (!expectedVersion.equals(sdkVersion)) { return false; }
        return true;
    }

}
