package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

/** Marks when the game is in front, for the app types that report play time (0 and 1). */
public final class ActivityLifecycleHelper {
    private final Context context;
    private final int appType;
    private boolean initialized;
    private long startedAt = -1;

    public ActivityLifecycleHelper(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void init() {
        initialized = true;
    }

    public boolean shouldStart() {
        return initialized && startedAt < 0;
    }

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        startedAt = -1;
    }
}
