/* Stand-in for the template engine's logger. */
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {
    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
