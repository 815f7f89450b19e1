package com.qq.e.comm.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Stand-in for the com.qq.e SDK's MD5 helper: lower-case hex MD5 of the UTF-8 bytes, null on failure. */
public class Md5Util {
    public static String encode(String src) {
        if (src == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
