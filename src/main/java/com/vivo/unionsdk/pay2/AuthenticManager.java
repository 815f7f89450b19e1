/*
 * Runs one verification at a time for a calling activity, sends the SDK request and passes the
 * result to an AuthenticCallback. authenticate saves the callback, activity, caller, app token,
 * app key and user id, and then either sends an SdkRequest straight away or, when the secondary
 * channel is in use, starts a ServiceConnector and sends the request from onStatusChanged.
 * onVerifyOk and onVerifyFailed notify the callback, report the result and then reset the per-call
 * state. dispatchCommand and hasAbility go through the bound AIDL service on the secondary channel
 * and through CommandClient otherwise.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AuthenticManager implements com.vivo.unionsdk.connect.SessionState.StatusCallback{
    private Activity activity;
    private ServiceConnector connection;
    private boolean verifying = false;
    private AuthenticCallback callback;
    private String appToken;

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that first
     * loads InstanceHolder; that thread needs a Looper.
     */
    private Handler handler = new Handler();
    private String userId;
    private String appKey;
    /**
     * Filled by fillReportParams and returned without copying by getParams, so readers see later
     * updates.
     */
    private HashMap params = new HashMap();
    private String callerPackage;

    /**
     * The instance is built when this holder class is first loaded, which makes that creation
     * thread-safe without locking.
     */
    public static class InstanceHolder {
        public static AuthenticManager instance = new AuthenticManager();
    }

    private AuthenticManager() {}

    public static boolean setVerifying(AuthenticManager manager, boolean verifying) {
        manager.verifying = verifying;
        return verifying;
    }

    /**
     * Also clears the callbacks held by UnionSdkManager2, so each verification starts without
     * listeners left from the previous one.
     */
    private void reset() {
        activity = null;
        connection = null;
        callback = null;
        UnionSdkManager2.getInstance().clearVivoCallback();
        UnionSdkManager2.getInstance().clearPayListener();
    }

    private ExecuteServiceAIDL getService() {
        if (connection == null || connection.getAidlService() == null)
            return null;
        return connection.getAidlService();
    }

    public static AuthenticManager getInstance() {
        return InstanceHolder.instance;
    }

    private void bindService(Context context) {
        if (isLoginEnabled()) {
            int verCode = AppUtils.getVersionCode(context, StringDecoder.timer(new byte[]{},125));
            connection = new ServiceConnector(context, StringDecoder.timer(new byte[]{},95), -1, verCode, this);
            connection.start();
            CommandClient.getInstance().init(context);
        } else {
            connection = null;
        }
    }

    public boolean isLoginEnabled() {
        return UnionSdkManager.getInstance().isUseSecondaryChannel();
    }

    public void onVerifyOk(){
        Logger.info(StringDecoder.timer(new byte[]{},133), StringDecoder.timer(new byte[]{},174));
        if (callback != null) {
            callback.verifyOk();
        }
        // Reports with the activity before reset nulls it; swapping these two calls would pass a
        // null context.
        ReportHelper.reportEventParams(activity,StringDecoder.timer(new byte[]{},183),new String[0]);
        reset();
    }

    public void onVerifyFailed(int errCode) {
        Logger.info(StringDecoder3.INSTANCE(new byte[]{},174), StringDecoder.timer(new byte[]{},110) + errCode);
        if (callback != null) {
            callback.verifyFailed(errCode);
        }
        ReportHelper.reportEventParams(activity,StringDecoder.timer(new byte[]{},139),new String[]{String.valueOf(errCode)});
        reset();
    }

    @Override
    public void onStatusChanged(int now) {
        // Any status other than 0 drops the service connection
        if (now != 0) {
            // Only status 0 keeps the connection; the request below is sent whatever the status.
            connection = null;
        }
        SdkRequest request = SdkRequest.create(callback, activity, callerPackage,
                appToken, appKey, userId);
        request.send();

    }

    public void authenticate(AuthenticCallback callback, Activity activity, String caller) {
        // A second call while a verification is running is dropped without notifying its callback.
        if (verifying) {
            return;
        }
        Logger.info(StringDecoder3.INSTANCE(new byte[]{},199),StringDecoder.timer(new byte[]{},69)+activity.getPackageName());
        // A VerifyingResetTask for this instance is posted to run 1000 ms later.
        handler.postDelayed(new VerifyingResetTask(this), 1000L);
        verifying = true;

        this.callback = callback;
        this.activity = activity;
        this.callerPackage = caller;
        appToken = UnionSdkManager.getInstance().getHandler().getAppToken();
        // If no plugin is found for the package, appKey and userId keep the values left by an
        // earlier call.
        loadLoginInfo(activity.getPackageName());
        fillReportParams();
        ReportHelper.reportEventParams(this.activity,StringDecoder3.INSTANCE(new byte[]{},200),new String[0]);

        bindService(activity);
        // A null connection means the secondary channel is off, so nothing will call
        // onStatusChanged and the request must be sent here.
        if (connection == null) {
            SdkRequest request = SdkRequest.create(callback, activity, caller, appToken,
                    appKey, userId);
            request.send();
        }
    }

    private void fillReportParams() {
        params.put(StringDecoder.timer(new byte[]{},112), appToken);
        params.put(StringDecoder3.INSTANCE(new byte[]{},234), appKey);
        params.put(StringDecoder3.INSTANCE(new byte[]{},179), userId);
    }

    private void loadLoginInfo(String pkg) {
        PluginInfo2 pluginInfo2 = UnionSdkManager.getInstance().getHandler().findPlugin(pkg);
        if (pluginInfo2 != null) {
            this.appKey = pluginInfo2.getName2();
            this.userId = pluginInfo2.getUserId();
        }
    }

    public Map getParams() {
        return params;
    }

    public void dispatchCommand(String pkg, BaseCommand command) {
        if (isLoginEnabled()) {
            sendCommand(pkg, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(pkg,command);
        }
    }

    private void sendCommand(String pkg, BaseCommand command){
        try {
            ExecuteServiceAIDL aidl = getService();
            if (aidl != null) {
                // With no bound service the command is dropped without a log; a RemoteException is
                // logged at debug level and not thrown.
                aidl.doCommand(command.getCommandKey(), command.getJsonArg(), pkg, 4741);
            }
        }catch (RemoteException e){
            Logger.debug(StringDecoder.timer(new byte[]{},29),StringDecoder.timer(new byte[]{},209),e);
        }
    }

    public  boolean hasAbility(String pkg) {
        if (isLoginEnabled()) {
            return checkApkAbility2(pkg);
        } else {
            return CommandClient.getInstance().checkApkAbility(pkg);
        }
    }
    private boolean checkApkAbility2(String pkg){
        boolean ability = false;
        ExecuteServiceAIDL aidl = getService();
        if (aidl != null) {
            try {
                // Stays false when the service is not bound or the remote call throws.
                ability = aidl.checkApkAbility(pkg,null,null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ability;
    }
}
