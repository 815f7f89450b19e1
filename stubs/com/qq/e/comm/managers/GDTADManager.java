package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

import com.qq.ads.comm.plugin.util.SdkInitializer;
import com.qq.e.comm.managers.devicestatus.DeviceStatus;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;

/**
 * Stand-in for the com.qq.e ad SDK's manager (outside code, not served by any registry): it keeps the
 * application context, the settings, the plug-in info and the device status, and its init starts the
 * plug-in runtime of this project (SdkInitializer.initSdk). The SDK's ad activities and download service are not
 * part of the stand-in: their class names are not set (null).
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private volatile Context appContext;
    private final SM sm = new SM();
    private final PM pm = new PM();
    private DeviceStatus deviceStatus;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK once per application (the process's one); later calls only say that it is started. */
    public synchronized boolean initWith(Context context, String appId) {
        if (context == null) {
            return false;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return true;
        }
        this.appContext = app;
        this.deviceStatus = new DeviceStatus(app);
        try {
            SdkInitializer.initSdk();
        } catch (Throwable t) {
            // the host keeps running when the plug-in's start fails part-way
            Log.e("GDTADManager", "plug-in init stopped", t);
        }
        return true;
    }

    public Context getAppContext() {
        return appContext;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public synchronized DeviceStatus getDeviceStatus() {
        if (deviceStatus == null && appContext != null) {
            deviceStatus = new DeviceStatus(appContext);
        }
        return deviceStatus;
    }

    public String getADActivityClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }
}
