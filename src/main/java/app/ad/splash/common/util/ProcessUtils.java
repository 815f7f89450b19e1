/*
 * Works out the current process's name by trying three sources in a fixed order: a reflective
 * static call, then a file read, then the ActivityManager's list of running processes. Each source
 * returns an empty string when it finds nothing, so the first non-empty result wins. isMainProcess
 * compares that result with the package name. No state is kept, so every call repeats the lookups.
 */
package app.ad.splash.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {

    /**
     * 获取进程名
     */
    public static String getProcessName(Context ctx) {
        // 1. 通过反射获取（最优先）
        String processName = getProcessNameByReflection(ctx);
        // An empty string is the "not found" signal; a later source runs only when the earlier
        // ones produced nothing.
        if (processName.isEmpty()) {
            // 2. 通过读取文件（次之）
            processName = getProcessNameFromFile();
        }
        if (processName.isEmpty()) {
            // 3. 通过 ActivityManager（最后兜底）
            processName = getProcessNameByActivityManager(ctx);
        }
        return processName;
    }

    /**
     * 读取当前进程名
     */
    public static String getProcessNameFromFile() {
        String processName = "";
        FileInputStream is = null;
        try {
            is = new FileInputStream(app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{}, 164)); // Throwable 在这里抛出
            byte[] buffer = new byte[256];
            int position = 0;
            int temp;
            // Reading stops at the first zero byte, at end of stream (-1), or after 256 bytes. A
            // name ending in a NUL byte therefore keeps only the text before it.
            while ((temp = is.read()) > 0 && position < buffer.length) {
                buffer[position++] = (byte) temp;
            }
            if (position > 0) {
                // Only the bytes actually read are converted, using the charset named by
                // TextDecoder.decode.
                processName = new String(buffer, 0, position, app.ad.splash.util.decoder.TextDecoder.decode(new byte[]{}, 122));
            }
        } catch (Throwable t) {
            // Any failure here, including the open itself, leaves processName empty so the caller
            // falls through to the next source.
            t.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * 通过 ActivityManager 获取当前进程名
     */
    public static String getProcessNameByActivityManager(Context ctx) {
        int pid = android.os.Process.myPid();
        ActivityManager am = ((ActivityManager) ctx.
                getSystemService(app.ad.splash.util.decoder.TextDecoder.decode(new byte[]{}, 73)));
        if (null == am) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (null == processes) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The first entry whose pid matches this process supplies the name; if nothing
            // matches, the method returns empty.
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }

    /**
     * 判断当前进程名和包名是否完全一致，可用于判断是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        String packageString = context.getPackageName();
        String processName = getProcessName(context);
        // For package "com.x", a process named "com.x:push" gives false. An empty lookup result is
        // never treated as the main process.
        return packageString.equals(processName) && processName.length() > 0;
    }

    /**
     * 通过反射获取当前进程名
     */
    public static String getProcessNameByReflection(Context ctx) {
        try {
            Class clazz = Class.forName(app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{}, 162), false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod(app.ad.splash.util.decoder.StringDecoder.decode(new byte[]{}, 38));
            method.setAccessible(true);
            // The null receiver means a static, no-argument method is expected; a non-String
            // result falls through to the empty return.
            Object object = method.invoke(null);
            if (object instanceof String) {
                return (String) object;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }
}
