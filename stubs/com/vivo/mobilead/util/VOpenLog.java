/* Stand-in for the channel ad SDK's internal open logger: writes to android.util.Log. */
package com.vivo.mobilead.util;

import android.util.Log;

public class VOpenLog {
    public static void d(String tag, String msg) { Log.d(String.valueOf(tag), String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(String.valueOf(tag), String.valueOf(msg)); }
}
