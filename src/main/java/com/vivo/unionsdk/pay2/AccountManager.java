/*
 * Keeps one process-wide record of the login result, the callbacks registered per activity class
 * and the current activity, and hands login outcomes to those callbacks. init must run first: it
 * stores the application context, package name and app type that notifyLoginResult, reportEvent
 * and reportPackage use, and it registers an ActivityLifecycleListener that is given this
 * instance. That listener can reach the private activity, callback and login-state fields only
 * through the static accessors that take the instance as an argument. Until init runs, context is
 * null and the result flag is not saved to preferences.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AccountManager {
    private static AccountManager instance;
    private PluginInfo2 loginInfo;
    private Activity activity=null;
    private HashMap callbacks;
    private boolean loginFlag = false;
    private HashMap loginStates = new HashMap();

    private Context context;
    private String packageName;
    private int appType;

    /**
     * Lazily creates the single instance; the method is synchronized so that two threads calling
     * it at once cannot each build a separate manager.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public PluginInfo2 getLoginInfo() {
        return loginInfo;
    }

    public boolean hasLoggedIn() {
        // True once any entry in loginStates holds Boolean true; an empty map gives false.
        return loginStates.containsValue(true);
    }


    public void notifyLoginResult(int resultCode, PluginInfo2 pluginInfo, int reason) {
        if (context!=null){
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Success needs both code 0 and a non-null pluginInfo, so code 0 with null info is
            // saved as false.
            boolean hasLogged = resultCode == 0
                    && pluginInfo != null;
            // commit writes synchronously, so the flag is on disk before any callback below runs.
            sp.edit().putBoolean(StringDecoder.timer(new byte[]{},174),hasLogged).commit();
        }
        if (callbacks!=null){
            for (Map.Entry<String,VivoAccountCallback> entry:(Set<Map.Entry<String,VivoAccountCallback>>)callbacks.entrySet()){
                VivoAccountCallback account=entry.getValue();
                if (account==null){
                    continue;
                }
                if (entry.getKey()!=null&&entry.getKey() instanceof String){
                    Logger.info(StringDecoder.timer(new byte[]{},138), StringDecoder3.INSTANCE(new byte[]{},4) +entry.getKey());
                }
                Logger.info(StringDecoder.timer(new byte[]{},182), StringDecoder.timer(new byte[]{},232)+account.toString());
                // Each callback gets exactly one branch: code 0 with info logs in, code 2 logs out
                // with the reason and is not reported, and every other case, including code 0 with
                // null info, is treated as a cancel.
                if (resultCode == 0
                        && pluginInfo != null){
                    account.onVivoAccountLogin(pluginInfo.getUserName(), pluginInfo.getOpenId(), pluginInfo.getAccessToken());
                    reportEvent(resultCode, pluginInfo.getName2(), pluginInfo.getAccessToken());
                }else if (resultCode == 2) {
                    account.onVivoAccountLogout(reason);
                } else {
                    account.onVivoAccountLoginCancel();
                    reportEvent(resultCode, null,  null);
                }
            }
        }
    }

    /**
     * Maps the result code to an event type and sends the event with this manager's app type and
     * package plus the passed app key and token; code 2 gives a null event type.
     */
    private void reportEvent(int resultCode, String pkg, String token) {
        String eventType = null;
        switch (resultCode) {
            case 0:
                eventType = StringDecoder.timer(new byte[]{},121);
                break;
            case 2:
                eventType = null;
                break;
            default:
                eventType = StringDecoder3.INSTANCE(new byte[]{},48);
                break;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder3.INSTANCE(new byte[]{},198), StringDecoder3.INSTANCE(new byte[]{},160));
        params.put(StringDecoder3.INSTANCE(new byte[]{},163), eventType);
        params.put(StringDecoder3.INSTANCE(new byte[]{},7), StringDecoder3.INSTANCE(new byte[]{},80));
        ReportHelper.reportDetailed(params, context, appType, packageName, pkg, token);
    }

    public void registerCallback(Activity activity1, VivoAccountCallback callback) {
        if (activity1 == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap();
        }
        // Callbacks are keyed by the activity's canonical class name, so registering again from
        // the same activity class replaces the earlier callback; anonymous or local classes yield
        // a null key.
        callbacks.put(activity1.getClass().getCanonicalName(), callback);
    }

    public void openUrlInClient(Activity activity1, String url, int index) {
        // Only http and https URLs are forwarded; anything else returns without a jump.
        if (!URLUtil.isNetworkUrl(url))
            return;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder3.INSTANCE(new byte[]{},192), String.valueOf(1001));
        params.put(StringDecoder.timer(new byte[]{},150), url);
        params.put(StringDecoder3.INSTANCE(new byte[]{},21), String.valueOf(index));
        // The activity tracked through setActivity is preferred as the one that starts the jump;
        // the caller's activity is used only when none is tracked, but its package name is always
        // the one sent.
        Activity activity2 = activity;
        if (activity == null) {
            activity2 = activity1;
        }

        String name1 = activity1.getPackageName();
        String name2 = StringDecoder.timer(new byte[]{},6);
        JumpUtils.jumpToClientActivity(activity2, name2, name1, params);
    }

    public void init(Context context, String appId, boolean isGameNetLoginV2, VivoConfigInfo configInfo) {
        // Only the first call takes effect; later calls just log a warning, so the stored context,
        // package and app type never change afterwards.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = context.getApplicationContext().getPackageName();
            this.appType = configInfo.getAppType();
            Logger.debug(StringDecoder3.INSTANCE(new byte[]{},61), StringDecoder.timer(new byte[]{},133)
                    + packageName + StringDecoder.timer(new byte[]{},30) + appType);
            // The cast holds because getApplicationContext returns the Application object.
            registerLifecycle((Application)this.context);
        } else {
            Logger.warn(StringDecoder.timer(new byte[]{},233), StringDecoder.timer(new byte[]{},230));
        }
    }

    public void setLoginInfo(PluginInfo2 loginInfo) {
        this.loginInfo = loginInfo;
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
    }

    public static Activity getActivity(AccountManager that) {
        return that.activity;
    }

    public static HashMap getCallbacks(AccountManager that) {
        return that.callbacks;
    }

    /**
     * Returns the value it stores so a caller can assign and use it in one expression.
     */
    public static Activity setActivity(AccountManager accountManager, Activity currentActivity) {
        accountManager.activity = currentActivity;
        return currentActivity;
    }

    public static boolean setLoginFlag(AccountManager that, boolean loginFlag) {
        that.loginFlag = loginFlag;
        return loginFlag;
    }

    public static HashMap getLoginStates(AccountManager that) {
        return that.loginStates;
    }

    public void reportPackage(String packageName) {
        boolean isEmpty = TextUtils.isEmpty(packageName);
        String[] params = new String[1];
        // Only whether the package name is empty is reported, as one of two fixed values; the name
        // itself is not sent.
        params[0] = isEmpty?StringDecoder3.INSTANCE(new byte[]{},230):StringDecoder.timer(new byte[]{},119);
        ReportHelper.reportEventParams(context,StringDecoder.timer(new byte[]{},101),params);
    }
}
