/*
 * Maps numeric ad error codes to message text and rewrites codes by putting a decoded prefix in
 * front of their digits. The message table is a static SparseArray filled on the first lookup by
 * either getMessage or getMessageOrDefault, and kept for the class's lifetime. Each adjustCode
 * method builds its prefix by the same concatenate-and-parse step, and falls back to the unchanged
 * code whenever the result cannot be parsed.
 */
package com.vivo.mobilead.unified.base.message;

import android.text.TextUtils;
import android.util.SparseArray;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * 广告相关错误码辅助类
 *
 */
public class MessageCodes {

    /**
     * Empty until loadMessages runs; its size being zero is the only signal that loading is still
     * needed.
     */
    private  static SparseArray<String> messages = new SparseArray<String>();

    public static int adjustCodeA(int code) {
        try {
            String buCode =StringDecoder.timer(new byte[] {},210);
            // The prefix goes in front of the digits, so a prefix of 40 and a code of 5 give the
            // text 405. A negative code gives text such as 40-5, which cannot be parsed, so the
            // original code is returned.
            String str = buCode+code;
            // A concatenation above Integer.MAX_VALUE (2147483647) throws NumberFormatException,
            // and the method then returns the unchanged code.
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return code;
    }

    public static int adjustCodeB(int code) {
        try {
            String buCode =StringDecoder.timer(new byte[] {}, 36);
            String str = buCode+code;
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return code;
    }

    public static int adjustCodeC(int code) {
        try {
            String buCode =StringDecoder3.INSTANCE(new byte[] {},221);
            String str = buCode+code;
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return code;
    }

    public static int adjustCodeD(int code) {
        try {
            String buCode =StringDecoder.timer(new byte[] {}, 2);
            String str = buCode+code;
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return code;
    }

    public static String getMessage(int code) {
        if (messages.size() == 0) {
            loadMessages();
        }

        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            // Both unmapped codes and codes mapped to null or empty text get this fallback.
            msg = StringDecoder.timer(new byte[] {}, 86);
        }
        return msg;
    }

    public static int adjustCodeF(int code) {
        try {
            String buCode =StringDecoder3.INSTANCE(new byte[] {},106);
            String str = buCode+code;
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return code;
    }

    public static String getMessageOrDefault(int code, String desMsg) {
        if (messages.size() == 0) {
            loadMessages();
        }

        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            // Unlike getMessage, the fallback here is whatever the caller passes, and it may be
            // null.
            msg = desMsg;
        }
        return msg;
    }

    private static void loadMessages() {
        // Keys are sparse: small codes plus a 2000x block, which is why a SparseArray is used
        // instead of an array.
        messages.put(2, StringDecoder.timer(new byte[] {}, 4));
        messages.put(4, StringDecoder.timer(new byte[] {}, 3));
        messages.put(5, StringDecoder3.INSTANCE(new byte[] {}, 160));
        messages.put(20001, StringDecoder3.INSTANCE(new byte[] {}, 53));
        messages.put(20002, StringDecoder.timer(new byte[] {}, 54));
        messages.put(20003, StringDecoder.timer(new byte[] {}, 162));
        messages.put(20005, StringDecoder.timer(new byte[] {}, 165));
        messages.put(20006, StringDecoder.timer(new byte[] {}, 26));
        messages.put(20007, StringDecoder.timer(new byte[] {}, 39));
    }



}
