/*
 * Works out a process or package name for the app's uid and hands it to an InfoCallback.
 * reportProcessInfo first calls getProcessName, which parses a uid from the output of a shell
 * command run through execCommand and readStream. If that yields nothing it falls back to the
 * application's own uid, then maps the uid to a name with getProcessNameByUid. A second command's
 * output only decides whether the callback runs; its contents are not passed on. All exceptions
 * are swallowed, so the callback is either called once with a non-empty name or not at all.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.InfoCallback;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import app.ad.splash.util.decoder.ByteStringDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public final class ProcessInfoCollector {
    /**
     * Returns silently if no name is found, the command gives no output, or the split yields no
     * parts. String.split drops trailing empty strings, so output made only of separators gives an
     * empty array.
     */
    public static void reportProcessInfo(InfoCallback callback) {
        try {
            String processName = getProcessName();
            if (TextUtils.isEmpty(processName)) return;
            String psOutput = execCommand(ByteStringDecoder.decode(new byte[]{}, 119));
            if (TextUtils.isEmpty(psOutput)) return;
            String[] parts = psOutput.split(StringDecoder.decode(new byte[]{}, 21));
            if (parts.length <= 0) return;
            callback.onResult(processName);
        } catch (Exception ignored) {}
    }
    /**
     * Follows the same sequence as reportProcessInfo with a different command and separator, and
     * likewise passes only the name to the callback.
     */
    private static void reportProcessInfoFallback(InfoCallback callback) {
        try {
            String processName = getProcessName();
            if (TextUtils.isEmpty(processName)) return;
            String psOutput = execCommand(ByteStringDecoder.decode(new byte[]{}, 51));
            if (TextUtils.isEmpty(psOutput)) return;
            String[] parts = psOutput.split(ByteStringDecoder.decode(new byte[]{}, 170));
            if (parts.length <= 0) return;
            callback.onResult(processName);
        } catch (Exception ignored) {}
    }
    /**
     * Rejects null and empty input, then requires every char to pass Character.isDigit, so "0123"
     * is accepted while "-5" and "1 2" are not.
     */
    private static boolean isAllDigits(String str) {
        if (str == null || str.length() == 0) return false;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) return false;
        }
        return true;
    }
    /**
     * Returns the command's full standard output, or null if exec or waitFor throws; the stream is
     * closed and the process destroyed on every path.
     */
    private static String execCommand(String command) {
        Process proc = null;
        BufferedInputStream bis = null;
        try {
            proc = Runtime.getRuntime().exec(command);
            bis = new BufferedInputStream(proc.getInputStream());
            // Output is read to end of stream before waitFor, so the child never stalls on a full
            // pipe while this thread waits for it to exit.
            String output = readStream(bis);
            proc.waitFor();
            return output;
        } catch (Exception ignored) {
        } finally {
            if (bis != null) {
                try { bis.close(); } catch (IOException ignored) {}
            }
            if (proc != null) proc.destroy();
        }
        return null;
    }
    /**
     * Reads 512-byte chunks until read returns -1, decoding each chunk with the platform default
     * charset; on an exception the text gathered so far is returned.
     */
    private static String readStream(BufferedInputStream in) {
        byte[] buf = new byte[512];
        int len;
        StringBuilder sb = new StringBuilder();
        try {
            do {
                len = in.read(buf);
                if (len > 0) sb.append(new String(buf, 0, len));
            } while (len >= 0);
        } catch (Exception ignored) {}
        return sb.toString();
    }
    /**
     * Returns null when neither the command output nor the application context yields a non-zero
     * uid.
     */
    private static String getProcessName() {
        int uid = 0;
        try {
            String cmdOut = execCommand(ByteStringDecoder.decode(new byte[]{-110,-13,-121,-89,-120,-8,-118,-27,-122,-87,-38,-65,-45,-75,-102,-7,-98,-20,-125,-10,-122}, 241));
            if (!TextUtils.isEmpty(cmdOut)) {
                int altIdx = cmdOut.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 174));
                int spaceIdx = cmdOut.lastIndexOf(StringDecoder.decode(new byte[]{}, 202));
                if (altIdx >= 0) {
                    // Takes the text from four chars after the last marker up to the last
                    // separator, or to the end if the separator is missing or at index 0. If the
                    // separator lies before that start, substring throws and the catch leaves uid
                    // at 0.
                    String uidStr = cmdOut.substring(altIdx + 4, spaceIdx <= 0 ? cmdOut.length() : spaceIdx)
                            .replaceAll(StringDecoder.decode(new byte[]{}, 181), "");
                    // Only a non-empty, all-digit value is parsed
                    boolean isNum = uidStr != null && uidStr.length() != 0;
                    if (isNum) {
                        for (int i = 0; i < uidStr.length(); i++) {
                            if (!Character.isDigit(uidStr.charAt(i))) {
                                isNum = false;
                                break;
                            }
                        }
                    }
                    // A value too large for int makes Integer.valueOf throw NumberFormatException,
                    // which the catch turns into uid 0 and so into the fallback below.
                    if (isNum) uid = Integer.valueOf(uidStr);
                }
            }
        } catch (Exception ignored) {}
        // Fall back to the application's own uid
        if (uid == 0) {
            try {
                Context ctx = AppContextHolder.context;
                if (ctx != null) uid = ctx.getApplicationInfo().uid;
            } catch (Exception ignored) {}
        }
        if (uid == 0) return null;
        return getProcessNameByUid(uid);
    }
    /**
     * On API 28 and up the name is formatted from uid minus 10000, so uid 10123 gives the argument
     * 123; Locale.CHINA makes the number render the same whatever the device locale.
     */
    private static String getProcessNameByUid(int uid) {
        String result = null;
        if (Build.VERSION.SDK_INT > 27) {
            Locale loc = Locale.CHINA;
            Object[] args = new Object[1];
            args[0] = uid - 10000;
            return String.format(loc, StringDecoder.decode(new byte[]{}, 102), args);
        } else {
            // Looked up by reflection; formatted from the uid if the lookup fails
            try {
                // Reads a static field of a class looked up by name, calls that object's method
                // taking the uid, and returns a declared field of the result. A null at any step
                // returns null, while an exception falls through to the formatted name.
                Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 237));
                Field instanceField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, 225));
                if (!instanceField.isAccessible()) instanceField.setAccessible(true);
                Object instance = instanceField.get(null);
                if (instance == null) return result;
                Class<?> instClass = instance.getClass();
                Method getPkgMethod = instClass.getMethod(ByteStringDecoder.decode(new byte[]{}, 210), int.class);
                if (getPkgMethod == null) return result;
                if (!getPkgMethod.isAccessible()) getPkgMethod.setAccessible(true);
                Object pkgList = getPkgMethod.invoke(instance, uid);
                if (pkgList == null) return result;
                Class<?> pkgCls = pkgList.getClass();
                Field nameField = pkgCls.getDeclaredField(StringDecoder.decode(new byte[]{}, 87));
                if (!nameField.isAccessible()) nameField.setAccessible(true);
                return (String) nameField.get(pkgList);
            } catch (Exception ignored) {}
            Locale loc = Locale.CHINA;
            Object[] args = new Object[1];
            args[0] = uid - 10000;
            // Uses a different format string from the API 28 branch, with the same uid minus 10000
            // argument.
            return String.format(loc, StringDecoder.decode(new byte[]{}, 181), args);
        }
    }
}
