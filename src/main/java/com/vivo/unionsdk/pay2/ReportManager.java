/*
 * Holds an enabled flag, a level and a priority. report sends one of two basic reports, chosen by
 * whether the secondary channel is in use, and then attaches the context to UnionSdkManager.
 * enabled starts true, so setLevel only has an effect after configure(false, ...) has been called.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ReportManager {
    private boolean enabled = true;
    private int level = 1;
    private int priority = 1;

    public static ReportManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Ignored while enabled. For example, configure(false, 2) followed by setLevel(3) stores level
     * 3.
     */
    public void setLevel(int i) {
        if (this.enabled) {
            return;
        }
        this.level = i;
    }

    public void report(Context context) {
        // Re-enables before reporting, so setLevel has no effect again until configure disables
        // it.
        this.enabled = true;
        Context applicationContext = context.getApplicationContext();
        // The secondary branch uses the application context, priority 1 and a timestamp. The other
        // branch uses the caller's context, the stored priority and level, and starts a session
        // with that level.
        if (UnionSdkManager.getInstance().isUseSecondaryChannel()) {
            HashMap map = new HashMap();
            map.put(StringDecoder3.decode(new byte[]{}, 135), String.valueOf(System.currentTimeMillis()));
            map.put(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 180));
            map.put(StringDecoder3.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 106));
            com.vivo.unionsdk.report.ReportHelper.reportBasic(map, applicationContext, 1, applicationContext.getPackageName(), (String) null);
        } else {
            HashMap map2 = new HashMap();
            map2.put(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 24));
            map2.put(StringDecoder3.decode(new byte[]{}, 87), String.valueOf(this.level));
            com.vivo.unionsdk.report.ReportHelper.reportBasic(map2, context, this.priority, context.getPackageName(), (String) null);
            UnionSdkManager2.getInstance().startSession(this.level);
        }
        com.vivo.unionsdk.utils.Logger.info(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 118));
        UnionSdkManager.getInstance().onAttach(context);
    }

    public void configure(boolean z, int i) {
        this.enabled = z;
        // Once priority holds -1 it stays there. For example, configure(true, -1) sets -1, and a
        // later configure(true, 5) keeps -1.
        if (this.priority != -1) {
            this.priority = i;
        }
    }

    public static class InstanceHolder {
        public static final ReportManager INSTANCE = new ReportManager();
    }
}
