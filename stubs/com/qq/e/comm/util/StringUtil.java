package com.qq.e.comm.util;

/** Stand-in for the com.qq.e SDK's string helper. */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
