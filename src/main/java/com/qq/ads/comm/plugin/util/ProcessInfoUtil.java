/*
 * Builds report payloads and identifies the running process. Two builders copy login fields from
 * LoadAdParams and four values from AdParams into ReportParams under fixed keys, returning null
 * for null input. buildProcessInfo and isMainProcess both rely on getProcessName, which matches
 * the current pid against the ActivityManager's list of running processes.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdParams;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.CipherStrings;
import app.ad.splash.util.decoder.DecodeStrings;

public class ProcessInfoUtil {

    public static ReportParams buildLoginParams(LoadAdParams loadAdParams) {
        if (loadAdParams == null) {
            return null;
        }

        return new ReportParams()
                .put(CipherStrings.decode(new byte[]{}, 57), loadAdParams.getLoginAppId())
                .put(CipherStrings.decode(new byte[]{}, 225), loadAdParams.getLoginType())
                .put(CipherStrings.decode(new byte[]{}, 86), loadAdParams.getLoginOpenid())
                .put(DecodeStrings.decode(new byte[]{}, 38), loadAdParams.getExtraInfo());
    }

    public static ReportParams buildAdParams(AdParams adParams) {
        if (adParams == null) {
            return null;
        }

        return new ReportParams()
                .put(DecodeStrings.decode(new byte[]{}, 210), adParams.getFirstReportValue())
                .put(CipherStrings.decode(new byte[]{}, 4), adParams.getSecondReportValue())
                .put(CipherStrings.decode(new byte[]{}, 250), adParams.getThirdReportValue())
                .put(CipherStrings.decode(new byte[]{}, 99), adParams.getFourthReportValue());
    }

    public static JSONObject buildProcessInfo(Context context, Object obj) {
        JSONObject jSONObject = new JSONObject();

        // A JSONException stops the remaining puts; the exception is printed and the partly filled
        // object is still returned, never null.
        try {
            jSONObject.put(CipherStrings.decode(new byte[]{}, 175), Process.myPid());
            jSONObject.put(CipherStrings.decode(new byte[]{}, 139), getProcessName(context));
            jSONObject.put(DecodeStrings.decode(new byte[]{}, 111), Thread.currentThread().getId());
            jSONObject.put(CipherStrings.decode(new byte[]{}, 220), Thread.currentThread().getName());

            if (obj != null) {
                // Only the hash code of obj is stored, and the key is omitted when obj is null.
                jSONObject.put(DecodeStrings.decode(new byte[]{}, 219), obj.hashCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jSONObject;
    }

    public static boolean isMainProcess(Context context) {
        // Compares the package name with the current process name, so a process whose name differs
        // from the package, or the fallback name when lookup fails, counts as not main.
        return TextUtils.equals(context.getApplicationContext().getPackageName(), getProcessName(context));
    }

    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        // The service name comes from a decoded constant and the result is cast to
        // ActivityManager; getRunningAppProcesses can return null, which is handled below.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(DecodeStrings.decode(new byte[]{}, 64));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();

        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == pid) {
                    return runningAppProcessInfo.processName;
                }
            }
        }

        // Reached when the list is null or holds no entry with this pid; a fixed decoded name is
        // returned instead of null.
        return DecodeStrings.decode(new byte[]{}, 237);
    }

    public static int getOne() {
        return 1;
    }
}
