/*
 * Reports whether the calling process or this app holds one fixed permission by comparing the
 * check result with PERMISSION_GRANTED (0).
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

import app.ad.splash.util.decoder.StringDecoder3;

public class PermissionChecker {
    public static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(StringDecoder3.INSTANCE(new byte[]{}, 127)) == 0;
    }
}
