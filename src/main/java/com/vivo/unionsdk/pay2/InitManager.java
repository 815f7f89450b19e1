/*
 * Stores the context, key and config given to init. On start it passes them to a secondary
 * handler's init and sends a basic report. isAllowed then gates on whether start has run. init
 * must come before start, because start calls getPackageName on the stored context, which is null
 * until init runs.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class InitManager {

    /**
     * Set only by start and never reset.
     */
    private boolean started = false;

    private Context context;
    private String appKey;
    private VivoConfigInfo configInfo;

    private InitManager() {
    }

    public static InitManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void start() {
        started = true;
        com.vivo.unionsdk.utils.Logger.info(StringDecoder.decode(new byte[]{}, 183), StringDecoder3.decode(new byte[]{}, 163));
        UnionSdkManager.getInstance().createSecondaryHandler().init(context, appKey, false, configInfo);
        HashMap map = new HashMap();
        map.put(StringDecoder.decode(new byte[]{}, 141), StringDecoder3.decode(new byte[]{}, 20));
        com.vivo.unionsdk.report.ReportHelper.reportBasic(map, this.context, 1, this.context.getPackageName(), (String) null);
    }

    public void init(Context context2, String str, VivoConfigInfo vivoConfigInfo) {
        // Keeps the application context rather than the caller's context.
        this.context = context2.getApplicationContext();
        this.appKey = str;
        this.configInfo = vivoConfigInfo;
    }

    // In independent mode the caller's flag decides; otherwise it falls back to whether start() has run.
    public boolean isAllowed(boolean z) {
        if (com.vivo.unionsdk.utils.AppUtils.isIndependentMode()) {
            return z;
        }
        // Outside independent mode, a true flag always passes. For example, isAllowed(false)
        // returns false before start and true after it.
        if (z) {
            return true;
        }
        return this.started;
    }

    public static class InstanceHolder {
        public static InitManager INSTANCE = new InitManager();
    }
}
