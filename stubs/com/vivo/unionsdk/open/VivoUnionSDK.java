package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.pay2.ReportManager;
import com.vivo.unionsdk.pay2.UnionSdkManager;
import com.vivo.unionsdk.pay2.UnionSdkManager2;

/* Stand-in for the channel account SDK's public entry class (outside code, not on a registry). It does no work
 * of its own: each call is handed on to the SDK internals of this app (UnionSdkManager, UnionSdkManager2). */
public class VivoUnionSDK {
    private VivoUnionSDK() {
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo config) {
        UnionSdkManager.getInstance().init(context, appId, debug, config);
    }

    /** The user agreed to the privacy terms: network and stats may run. */
    public static void onPrivacyAgreed(Context context) {
        ReportManager.getInstance().report(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        UnionSdkManager.getInstance().getHandler().registerAccountCallback(activity, callback);
    }

    public static void login(Activity activity) {
        UnionSdkManager.getInstance().getHandler().login(activity);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().getHandler().startPay(activity, payInfo, callback);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager2.getInstance().startPayWithCpOrder(activity, payInfo, callback);
    }

    public static void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager2.getInstance().startWithHoldPay(activity, payInfo, callback);
    }

    public static void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        UnionSdkManager2.getInstance().startRecharge(activity, rechargeInfo, callback);
    }

    public static void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        UnionSdkManager2.getInstance().startSignPay(activity, signPayInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        UnionSdkManager2.getInstance().requestExit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager2.getInstance().requestRealNameInfo(activity, callback);
    }

    public static void startRealNameVerify(Activity activity, FillRealNameCallback callback) {
        UnionSdkManager2.getInstance().requestRealNameFill(activity, callback);
    }

    public static void sendCommand(Context context, String command, String params, VivoCallback callback) {
        UnionSdkManager2.getInstance().requestAccountInfo(context, command, params, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        UnionSdkManager2.getInstance().startMissOrderHandling(context, handler);
    }

    public static void getVibrateStatus(VibrateStatusCallback callback) {
        UnionSdkManager2.getInstance().requestVibrate(callback);
    }

    public static void requestCommunity(VivoCommunityCallback callback) {
        UnionSdkManager2.getInstance().requestCommunity(callback);
    }

    public static void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkManager2.getInstance().jumpTo(jumpType);
    }
}
