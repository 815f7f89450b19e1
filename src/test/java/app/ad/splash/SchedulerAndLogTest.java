/*
 * Robolectric tests of the app's runtime helpers: the key-value store, a delayed task scheduler,
 * main-thread dispatch, an image loader that decodes cached files, and the log sink's chunking.
 * Work posted to the main looper runs only when the test idles it, so tests that hand work to
 * other threads drive the looper through idleUntil. The log test swaps the sink's shared printer
 * and puts it back in finally, because the sink is a single instance that later logging also goes
 * through.
 */
package app.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ad.splash.ActivityHelper.app.ImageLoader;
import app.ad.splash.base.util.Prefs;
import app.ad.splash.log.LogcatPrinter;
import app.ad.splash.log.Logger;
import app.ad.splash.log.LogSink;
import app.ad.splash.scheduler.ad.TaskScheduler;
import app.ad.splash.util.MainThread;

@RunWith(RobolectricTestRunner.class)
public class SchedulerAndLogTest {
    // Runs the main looper until the condition holds (work posted from worker threads), at most 5 s.
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, so a condition that never holds costs up to five
        // seconds and then falls through to the caller's assertions rather than throwing here.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs only what is queued at this moment; the sleep gives worker threads time to
            // post their next result.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // This last idle drains anything posted between the final check and the loop's exit, such
        // as a callback queued just as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void prefsStartedByTheAppKeepValues() {
        // Prefs is used through static calls with no setup, so the store must already work in the
        // test's Application.
        Prefs.putString("city", "x");
        Prefs.putInt("count", 3);
        assertEquals("x", Prefs.getString("city", ""));
        assertEquals(3, Prefs.getInt("count", 0));
        assertTrue(Prefs.contains("count"));
        Prefs.remove("count");
        // After remove the key is gone, and getInt falls back to the default that was passed in,
        // 0.
        assertEquals(0, Prefs.getInt("count", 0));
        // A key read as another type than it holds gives the default, as MMKV does.
        assertEquals(7, Prefs.getInt("city", 7));
    }

    @Test
    public void schedulerRunsDelayedTasksOffTheMainThread() throws Exception {
        // The latch lets the test thread block until the task has run on the scheduler's thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Thread> thread = new AtomicReference<>();
        long start = System.currentTimeMillis();
        // A one-element array lets the lambda write a value the test reads after await; countDown
        // before await returns makes the write visible.
        long[] ranAt = new long[1];
        TaskScheduler.getInstance().postDelayed(() -> {
            ranAt[0] = System.currentTimeMillis();
            thread.set(Thread.currentThread());
            done.countDown();
        }, 200);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The gap is measured from before postDelayed, so a task that ran early, say after 150 ms,
        // fails here.
        assertTrue(ranAt[0] - start >= 200);
        assertNotSame(Thread.currentThread(), thread.get());
    }

    @Test
    public void mainThreadRunsAtOnceOnMainAndPostsFromWorkers() throws Exception {
        List<Thread> ran = new ArrayList<>();
        // The test body runs on the main thread, so runOnMainThread runs the task at once and the
        // size is already 1.
        MainThread.runOnMainThread(() -> ran.add(Thread.currentThread()));
        assertEquals(1, ran.size());
        Thread worker = new Thread(() -> MainThread.runOnMainThread(() -> ran.add(Thread.currentThread())));
        worker.start();
        worker.join();
        // From a worker thread the task is only posted: after join nothing has run until the main
        // looper is idled.
        assertEquals(1, ran.size());
        shadowOf(Looper.getMainLooper()).idle();
        // The posted task ran on the main looper's thread, not on the worker.
        assertSame(Looper.getMainLooper().getThread(), ran.get(1));
    }

    @Test
    public void imageLoaderDecodesTheCachedFileAndHandsItOverOnTheMainThread() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        // A real 4x3 PNG in the cache dir gives the loader a file to decode; the callback's "4x3"
        // proves the bitmap came from that file.
        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageLoader loader = new ImageLoader();
        loader.putFile("http://img/a", file.getPath());
        // This URL maps to a path that is never written, which drives the onFailure branch.
        loader.putFile("http://img/gone", new File(file.getParent(), "gone.png").getPath());
        List<String> results = new ArrayList<>();
        ImageLoader.Callback callback = new ImageLoader.Callback() {
            @Override
            public void onSuccess(String path, Bitmap bitmap) {
                results.add(path + " " + bitmap.getWidth() + "x" + bitmap.getHeight()
                        + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
            }

            @Override
            public void onFailure(String path, String message) {
                results.add(path + " failed");
            }
        };
        loader.load("http://img/a", callback);
        loader.load("http://img/gone", callback);
        // Both loads finish off the main thread and post back, so the looper is idled until both
        // callbacks arrive; their order is not fixed, hence the contains checks.
        idleUntil(() -> results.size() == 2);
        assertTrue(results.toString(), results.contains("http://img/a 4x3 main"));
        assertTrue(results.toString(), results.contains("http://img/gone failed"));
    }

    @Test
    public void logSinkSplitsLongMessagesAndLinesReachLogcat() {
        List<String> chunks = new ArrayList<>();
        LogSink sink = LogSink.getInstance();
        // The original printer is kept so the finally block can restore it.
        LogcatPrinter logcat = sink.logcatPrinter;
        sink.logcatPrinter = new LogcatPrinter() {
            @Override
            public void log(int priority, String page, String msg, Throwable tr) {
                chunks.add(msg);
            }
        };
        try {
            StringBuilder message = new StringBuilder();
            // 7000 characters cycling a to z, so the chunks can be joined and compared with the
            // input.
            for (int i = 0; i < 7000; i++) {
                message.append((char) ('a' + i % 26));
            }
            Logger.log("tag", message.toString());
            // 7000 chars: a first chunk of 3000, the last one takes the remaining 4000.
            assertEquals(2, chunks.size());
            assertEquals(3000, chunks.get(0).length());
            // The two chunks joined equal the message, so no character is lost or repeated at the
            // split.
            assertEquals(message.toString(), chunks.get(0) + chunks.get(1));
        } finally {
            // Restoring the printer here is what lets the info line below reach Logcat at all.
            sink.logcatPrinter = logcat;
        }
        // The caller's "Class.method(line)" prefix needs hidden separators (they read as ""): the sink
        // can't format it, and the line goes to Logcat as it is.
        Logger.info("tag", "hello");
        // ShadowLog captures android.util.Log calls; the line must appear unchanged at INFO
        // priority.
        assertTrue(ShadowLog.getLogsForTag("tag").stream()
                .anyMatch(item -> item.type == Log.INFO && item.msg.equals("hello")));
    }
}
