package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.AccountManager;
import com.vivo.unionsdk.pay2.UnionSdkManager2;

/** The web-page backend, used when the game service is missing: AccountManager and PayManager; the calls that
 * the entry class hands to UnionSdkManager2 still need it started. */
public class VivoSdkImpl implements SdkHandler {
    private String appKey;

    @Override
    public void init(Context context, String appKey, boolean debug, VivoConfigInfo config) {
        this.appKey = appKey;
        AccountManager.getInstance().init(context, appKey, false, config);
        UnionSdkManager2.getInstance().init2(context, appKey, debug, config);
    }

    @Override
    public String getAppToken() {
        return appKey;
    }

    @Override
    public PluginInfo2 findPlugin(String packageName) {
        return AccountManager.getInstance().getLoginInfo();
    }

    @Override
    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    /** Opens the channel's login page (action 0) in the SDK's web page. */
    @Override
    public void login(Activity activity) {
        AccountManager.getInstance().openUrlInClient(activity, SdkStrings.loginUrl(), 0);
    }
}
