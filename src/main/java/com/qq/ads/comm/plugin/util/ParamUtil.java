package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

/** Joining and checking of request parameter strings. */
public class ParamUtil {

    /** The two parts joined by the separator; an empty part gives the other one alone. */
    public static String join(String first, String separator, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + separator + second;
    }

    /** Whether the value is non-empty and matches one of the two patterns. */
    public static boolean matches(String value, String pattern, String otherPattern) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return (pattern != null && value.matches(pattern)) || (otherPattern != null && value.matches(otherPattern));
    }
}
