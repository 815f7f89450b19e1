package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.install.ApkInfoReader;

/** Stand-in for the com.qq.e plug-in's APK status: 1 when the package is installed, 0 otherwise. */
public class ApkStatusManager {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_INSTALLED = 1;
    private static final ApkStatusManager INSTANCE = new ApkStatusManager();

    public static ApkStatusManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(Context context, String packageName) {
        return ApkInfoReader.isInstalled(context, packageName) ? STATUS_INSTALLED : STATUS_NONE;
    }
}
