package app.core.sdk.host.ads;

import android.os.SystemClock;

import app.ad.splash.log.Logger;

/** Marks in the log when each stage of the start was reached (0: base context attached, 1: application created). */
public final class StageRecorder {
    private StageRecorder() {
    }

    public static void record(int stage) {
        Logger.info("StageRecorder", "stage " + stage + " at " + SystemClock.elapsedRealtime() + " ms");
    }
}
