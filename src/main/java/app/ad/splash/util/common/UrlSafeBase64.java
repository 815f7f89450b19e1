package app.ad.splash.util.common;

import android.util.Base64;

/** The message coding of MessageCodec: URL-safe Base64 without line breaks, and back. */
final class UrlSafeBase64 {
    private UrlSafeBase64() {
    }

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        try {
            return Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
