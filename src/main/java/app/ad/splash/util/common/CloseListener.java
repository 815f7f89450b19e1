package app.ad.splash.util.common;

import android.util.Base64;

/** The message coding of MsgAgent: URL-safe Base64 without line breaks, and back. */
final class CloseListener {
    private CloseListener() {
    }

    static String call(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    static byte[] appContext(String text) {
        try {
            return Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
