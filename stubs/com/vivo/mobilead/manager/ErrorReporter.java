/* Stand-in for the channel ad SDK's internal crash reporter: the report service is not rebuilt, errors are logged. */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.LogUtil;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        LogUtil.e("ErrorReporter", "reported", throwable);
    }

    /** Puts {@code value} in place of each occurrence of the macro {@code key} in {@code url}. */
    public static String replaceParam(String url, String key, String value) {
        if (url == null || key == null || key.isEmpty() || value == null) {
            return url;
        }
        return url.replace(key, value);
    }
}
