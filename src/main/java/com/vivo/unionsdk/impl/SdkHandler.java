package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

/** A backend of the SDK: the game service (BasicSdkImpl) or the channel's web pages (VivoSdkImpl). */
public interface SdkHandler {
    void init(Context context, String appKey, boolean debug, VivoConfigInfo config);

    String getAppToken();

    PluginInfo2 findPlugin(String packageName);

    void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void login(Activity activity);
}
