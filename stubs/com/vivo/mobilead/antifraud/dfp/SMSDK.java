package com.vivo.mobilead.antifraud.dfp;

import android.util.Base64;

/**
 * Stand-in for the anti-fraud module's native fingerprint library: reads back what
 * {@code CodecUtil.encrypt} wrote (its Base64 form); the key is not used by this stand-in.
 */
public final class SMSDK {
    private SMSDK() {
    }

    public static String xx6(String cipher, String key) {
        try {
            return new String(Base64.decode(cipher, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
