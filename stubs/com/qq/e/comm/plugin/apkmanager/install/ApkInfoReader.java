package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

/** Stand-in for the com.qq.e plug-in's installed-package reader, through the PackageManager. */
public class ApkInfoReader {

    public static boolean isInstalled(Context context, String packageName) {
        return readPackage(context, packageName) != null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    /** The installed version name of the package, or null when it is not installed. */
    public static Object readInfo(Context context, String packageName) {
        PackageInfo info = readPackage(context, packageName);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo readPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
