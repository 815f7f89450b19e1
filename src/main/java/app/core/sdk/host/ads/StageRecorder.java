package app.core.sdk.host.ads;

import android.os.SystemClock;
import android.util.SparseArray;

/** Marks when each stage of the start was reached (0: base context attached, 1: application created). */
public final class StageRecorder {
    private static final SparseArray<Long> TIMES = new SparseArray<>();

    private StageRecorder() {
    }

    public static synchronized void record(int stage) {
        TIMES.put(stage, SystemClock.elapsedRealtime());
    }

    // Elapsed-realtime millis when the stage was reached, or -1 when it wasn't.
    public static synchronized long timeOf(int stage) {
        Long time = TIMES.get(stage);
        return time == null ? -1 : time;
    }
}
