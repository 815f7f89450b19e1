/*
 * Decides whether a given md5 string falls inside a percentage rollout, and saves or clears a
 * marker in private SharedPreferences. grayPercent and versionInfo are fixed once at class load:
 * versionInfo joins the SDK version and the plugin version. checkRollout maps the md5 to a bucket
 * from 0 to 99, saves versionInfo when the bucket is below grayPercent, and otherwise removes a
 * stored key. The class is a lazily created singleton.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class RolloutSwitch {

    /**
     * Read once at class initialisation, so later changes to the setting are not seen. With the
     * default of 0, no md5 qualifies because every bucket is at least 0.
     */
    private static int grayPercent = GDTADManager.getInstance()
            .getSM().getInteger(StringDecoder.
                    timer(new byte[]{},236), 0)
            ;
    private static final String versionInfo = SDKStatus.getSDKVersion() + StringDecoder
            .timer(new byte[]{},9) + GDTADManager.getInstance().getPM().getPluginVersion();

    private RolloutSwitch() {}

    private void clearCachedSwitch() {
        SharedPreferences sp = GDTADManager.getInstance().getAppContext().getApplicationContext()
                .getSharedPreferences(StringDecoder.timer(new byte[]{},125), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(StringDecoder3.INSTANCE(new byte[]{},237));
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile RolloutSwitch instance;

    public static RolloutSwitch getInstance() {
        if (instance == null) {
            synchronized (RolloutSwitch.class) {
                if (instance == null) {
                    instance = new RolloutSwitch();
                }
            }
        }
        return instance;
    }

    private void saveSwitchState() {
        SharedPreferences sp = GDTADManager.getInstance().getAppContext().getApplicationContext()
                .getSharedPreferences(StringDecoder3.INSTANCE(new byte[]{},63),
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(StringDecoder.timer(new byte[]{},11), versionInfo);
        editor.apply();
    }

    public void checkRollout(String md5) {
        try {
            // The remainder lies in -99..99, so abs gives a bucket of 0..99. For example, a
            // hashCode of -1234 gives -34 and then 34, which passes when grayPercent is 35 or
            // more. A null or empty md5 falls through to the clear.
            if (!TextUtils.isEmpty(md5) && Math.abs(md5.hashCode() % 100) < grayPercent) {
                saveSwitchState();
                // Returning here keeps the clear below from undoing the save.
                return;
            }
            clearCachedSwitch();
        } catch (Exception e) {
            Logger.logFormatted(StringDecoder3.
                    INSTANCE(new byte[]{}, 132)
                    + e.getMessage(), new Object[0]);
        }
    }
}
