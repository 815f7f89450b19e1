/* Stand-in for the channel ad SDK's internal SDK holder: context (from AppManager) and media app id. */
package com.vivo.mobilead.manager;

import android.content.Context;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private volatile String appId = "";

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppManager.getInstance().getContext();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
