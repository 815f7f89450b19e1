/*
 * Returns true only when the version reported by SDKStatus.getSDKVersion() exactly equals the
 * string StringDecoder.decode produces.
 */
package com.vivo.mobilead.util.sdkversion;

import com.qq.e.comm.managers.status.SDKStatus;

import app.ad.splash.util.decoder.StringDecoder;

public class GdtVersionChecker {

    public static boolean isVersionMatch() {
        String sdkVersion = SDKStatus.getSDKVersion();
        String expectedVersion = StringDecoder.decode(new byte[]{}, 202);

        // A null SDK version just returns false, because equals is called on the decoded value.
        if (!expectedVersion.equals(sdkVersion)) { return false; }
        return true;
    }

}
