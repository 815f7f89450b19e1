/*
 * SdkHandler backend with no state of its own: each method forwards its arguments to a singleton,
 * HandlerRegistry for findPlugin and UnionSdkManager2 for the rest.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.config.HandlerRegistry;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.UnionSdkManager2;

/** The game-service backend: hands everything to UnionSdkManager2. */
public class BasicSdkImpl implements SdkHandler {
    @Override
    public void init(Context context, String appKey, boolean debug, VivoConfigInfo config) {
        UnionSdkManager2.getInstance().init2(context, appKey, debug, config);
    }

    @Override
    public String getAppToken() {
        return UnionSdkManager2.getInstance().getAccountToken();
    }

    @Override
    public PluginInfo2 findPlugin(String packageName) {
        // Looks the package up in HandlerRegistry; what comes back for an unknown package is
        // decided there.
        return HandlerRegistry.getInstance().getHandler(packageName);
    }

    @Override
    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager2.getInstance().startPay(activity, payInfo, callback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        // Registering the callback goes through requestAccountLogin, so the manager receives the
        // activity along with it.
        UnionSdkManager2.getInstance().requestAccountLogin(activity, callback);
    }

    @Override
    public void login(Activity activity) {
        // Login is mapped to openPayCenter on the manager, which receives only the activity.
        UnionSdkManager2.getInstance().openPayCenter(activity);
    }
}
