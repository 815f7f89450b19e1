package com.vivo.unionsdk.connect;

import android.content.Context;

/** The strategy when no game service of a fitting version is installed: it reports status 4 at once, and the
 * SDK falls back to its web pages. */
public class SilentStrategy extends SessionState {
    public SilentStrategy(Context context, String packageName, int sessionType, StatusCallback listener) {
        super(context, packageName, sessionType, listener);
    }

    @Override
    public void start() {
        if (listener != null) {
            listener.onStatusChanged(4);
        }
    }
}
