/*
 * Reports whether the app allows reading the Android ID and the device ID. Each method reads its
 * choice from GlobalSetting, logs it, and sends it to ReportManager under its own fixed event
 * code. Each identifier has its own static flag, so each is reported at most once per process.
 * After that, calls only write a log line.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.report.ReportManager;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AgreementReporter {
    private static final String logTag = StringDecoder.timer(new byte[0], 174);
    /**
     * Set on the first call to reportAndroidIdAgreement; deviceIdChecked plays the same role for
     * reportDeviceIdAgreement.
     */
    private static boolean androidIdChecked;
    private static boolean deviceIdChecked;

    public AgreementReporter() {
    }

    // Reports once: -1 when not set, 1 when agreed, 2 when refused.
    public static void reportAndroidIdAgreement() {
        if (androidIdChecked) {
            Logger.debug(logTag, StringDecoder.timer(new byte[0], 60));
        } else {
            // The flag is set before the setting is read or the report is sent, so if a later step
            // throws, the report is not retried and later calls only log.
            androidIdChecked = true;
            int checkResult = 1;
            Boolean agreeAndroidIdObj = GlobalSetting.getAgreeReadAndroidId();
            // A null Boolean means the app never made a choice, so the initial 1 is replaced with
            // -1. Unboxing happens only after this null check, which avoids a
            // NullPointerException.
            if (agreeAndroidIdObj != null) {
                boolean agreeAndroidId = agreeAndroidIdObj;
                checkResult = agreeAndroidId ? 1 : 2;
            } else {
                checkResult = -1;
            }

            Logger.debug(logTag, StringDecoder.timer(new byte[0], 202) + checkResult);
            ReportManager.report(1130036, null, checkResult);
        }
    }

    // Reports once: -1 when not set, 1 when agreed, 2 when refused.
    public static void reportDeviceIdAgreement() {
        if (deviceIdChecked) {
            Logger.debug(logTag, StringDecoder3.INSTANCE(new byte[0], 166));
        } else {
            // Same ordering as the Android ID path: the flag is set first, so the report is sent
            // at most once.
            deviceIdChecked = true;
            int checkResult = 1;
            Boolean agreeDeviceIdObj = GlobalSetting.getAgreeReadDeviceId();
            if (agreeDeviceIdObj != null) {
                boolean agreeDeviceId = agreeDeviceIdObj;
                checkResult = agreeDeviceId ? 1 : 2;
            } else {
                checkResult = -1;
            }

            Logger.debug(logTag, StringDecoder3.INSTANCE(new byte[0], 124) + checkResult);
            ReportManager.report(1130035, null, checkResult);
        }
    }
}
