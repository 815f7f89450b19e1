/*
 * Runs the task at once when already on the main looper's thread, otherwise hands it to
 * ThreadHelper.post.
 */
package app.ad.splash.util;

import android.os.Looper;

public class MainThread {
	public static void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			ThreadHelper.post(runnable);
		}
	}
}
