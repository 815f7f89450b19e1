/*
 * Saves uncaught-exception stack traces to a cache file and reports the saved trace when init runs
 * again. init installs a default handler that writes through writeCrashLog and then defers to the
 * prior handler, then sends and deletes any log left from an earlier run. scheduleCrashReport runs
 * init on a pooled thread after 3 s, only when a setting read from GDTADManager is nonzero.
 * getCrashLogFile gives the one path that both the writer and the reader use.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.AdRequest;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import app.ad.splash.util.decoder.CipherStrings;
import app.ad.splash.util.decoder.DecodeStrings;

public class CrashReporter {

    public static void init() {
        installUncaughtHandler();
    }

    public static void recordCrash(Throwable th) {
        writeCrashLog(th);
    }

    /**
     * Returns the crash log file in the cache directory, or null if its directory cannot be created.
     */
    private static File getCrashLogFile() {
        File parentDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), CipherStrings.decode(new byte[]{}, 4));

        // mkdirs is only tried when the directory is missing; if it fails, callers get null and
        // skip both writing and reporting.
        if (!parentDir.exists() && !parentDir.mkdirs()) {
            return null;
        }

        return new File(parentDir, DecodeStrings.decode(new byte[]{}, 64));
    }

    private static void writeCrashLog(Throwable th) {
        File file = getCrashLogFile();
        if (file != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            th.printStackTrace(pw);

            String crashInfo = sw.toString();
            if (!TextUtils.isEmpty(crashInfo)) {
                // Only traces containing a fixed marker string are saved; any other crash leaves
                // the existing file untouched.
                if (crashInfo.contains(CipherStrings.decode(new byte[]{}, 192))) {
                    FileCacheUtil.writeStringToFile(file, crashInfo);
                }
            }
        }
    }

    public static void scheduleCrashReport() {
        if (GDTADManager.getInstance().getSM().getInteger(CipherStrings.decode(new byte[]{}, 196), 0) != 0) {
            ThreadPools.cachedExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // The 3000 ms sleep runs on the executor thread, so the caller is not blocked
                    // and init starts only after the delay.
                    SystemClock.sleep(3000L);
                    init();
                }
            });
        }
    }

    /**
     * 安装异常捕获handler，并上报之前保存的崩溃记录
     */
    private static void installUncaughtHandler() {
        // Captured before replacing, so each call of init wraps whatever handler is current,
        // including one installed by an earlier call.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable th) {
                recordCrash(th);

                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, th);
                } else {
                    // With no previous handler the process is killed and exit(1) is called, so it
                    // does not keep running after the crash.
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }

            }
        });

        reportSavedCrash();
    }

    private static void reportSavedCrash() {
        File file = getCrashLogFile();
        if (file != null && file.exists()) {
            String crashStr = FileCacheUtil.readFileToString(file);
            // Deleted before the report is sent, so if the delete succeeds the same log is not
            // read again even when reportEvent fails.
            file.delete();

            if (!TextUtils.isEmpty(crashStr)) {
                Logger.debug(DecodeStrings.decode(new byte[]{}, 239) + crashStr);
                ReportParams params = new ReportParams();
                params.put(DecodeStrings.decode(new byte[]{}, 250), crashStr);
                ReportManager.reportEvent(9120017, new AdRequest(), 0, params);
            }
        }
    }

}
