package com.vivo.unionsdk.connect;

import android.content.Context;

/** A way of reaching the game service (a strategy of the session); it reports its status to the listener:
 * 0 connected, anything else failed. */
public abstract class SessionState {
    public final Context context;
    public final String packageName;
    public final int sessionType;
    public int sessionMode;
    public final StatusCallback listener;

    public SessionState(Context context, String packageName, int sessionType, StatusCallback listener) {
        this.context = context;
        this.packageName = packageName;
        this.sessionType = sessionType;
        this.listener = listener;
    }

    public abstract void start();

    public void release() {
    }

    public interface StatusCallback {
        void onStatusChanged(int status);
    }
}
