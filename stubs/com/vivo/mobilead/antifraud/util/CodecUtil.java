package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the anti-fraud module's codec helpers. The module's own wire formats are unknown: payloads are
 * gzip + Base64, and "encrypt" is URL-safe Base64 (read back by SMSDK.xx6).
 */
public final class CodecUtil {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private CodecUtil() {
    }

    public static String encodeBytes(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Whether the app holds the given permission. */
    public static boolean isEnabled(String permission) {
        Context context = AppContextHolder.context;
        try {
            return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    public static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            close(in);
        }
    }

    public static String encrypt(String text) {
        return text == null ? null : encrypt(text.getBytes());
    }

    public static String encrypt(byte[] data) {
        return Base64.encodeToString(data, FLAGS);
    }

    public static Object serialize(ReportInfo info) {
        return info.toJsonObject();
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
