/*
 * Decides how a payment request proceeds, based on the pay app's version code, compat mode and
 * cached parameters. The three start methods clear the previous request, store a pay mode with its
 * activity, info and callback, and then send a jump command, jump to the client cashier through
 * jumpToClientPay, or return true. Results come back through onPayStateChanged and onPayResume.
 * These call notifyPayStart or notifyPayFailure, which dispatch on the stored mode to
 * UnionSdkManager2 and then clear the request. The launching and payPending flags survive that
 * clearing and block repeated requests until they are released.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.connect.ServiceConnector;
import com.vivo.unionsdk.cache.ParamCache;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.JsonMapParser;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * Only one request is tracked at a time, since each start method first clears the fields left by
 * the previous one.
 */
public class PayController {
    /** 唤起支付最小支持的版本号*/
    private static final int MIN_PAY_SUPPORT_VERSION = 21;
    // 发送跳转命令所需的支付apk版本号
    private static final int MIN_CHANNEL_PAY_VERSION = 600;
    // 普通支付(type为0)所需的最低支付apk版本号
    private static final int MIN_PAY_VERSION_FOR_COMMON = 9;

    //应用全局的context,防止内存泄露
    private final Context appContext;

    /**
     * Activity the current request started from; notifyPayStart and jumpToClientPay return early
     * while it is null, and resetPayState clears it.
     */
    private Activity activity;

    /**
     * Selects which UnionSdkManager2 call notifyPayStart and notifyPayFailure make; at -1 neither
     * matches a mode, so both only clear the state.
     */
    private int payMode = -1;
    private static final int PAY_MODE_ACTIVITY = 0;
    private static final int PAY_MODE_INFO = 1;
    private static final int PAY_MODE_JUMP = 2;

    /**
     * Stored only in info and jump modes; notifyPayFailure builds the failed OrderResultInfo from
     * payInfo.
     */
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;

    //保存当前支付传入的code
    private int pendingCode = -1;

    /**
     * launching guards startPayFlow and payPending guards startPayWithInfo against a second
     * request. resetPayState clears them only when the version code is 0 or below, so they stay
     * set until resetFlags or a failure in the matching mode.
     */
    private boolean launching = false;
    private boolean payPending = false;
    /**
     * Set by onPayStateChanged with clear true, so that the next onPayResume starts the payment;
     * every start method clears it.
     */
    private boolean resumePending = false;

    /**
     * Only the application context is kept, not the caller's context.
     */
    public PayController(Context mContext){
        appContext = mContext.getApplicationContext();
    }

    /**
     * Command 25 goes out under the calling app's package name. startPayFlow and startPayWithInfo
     * use it once the version code is 600 or more.
     */
    private void sendJumpCommand(Activity activity){
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * 开始支付
     */
    private void notifyPayStart(){
        Logger.d(StringDecoder3.decode(new byte[]{}, 201), StringDecoder3.decode(new byte[]{}, 3) + payMode);
        // Without an activity nothing is dispatched and nothing is reset, so the stored mode and
        // callback remain.
        if (activity == null) {
            Logger.e(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 252));
            return;
        }

        if(payMode == PAY_MODE_ACTIVITY){
            UnionSdkManager2.getInstance().openPayCenter(activity);
        }else if (payMode == PAY_MODE_INFO){
            UnionSdkManager2.getInstance().startPay(activity, payInfo, payCallback);
        }else if(payMode == PAY_MODE_JUMP){
            UnionSdkManager2.getInstance().startPayWithType(activity, payInfo, payCallback, pendingCode);
        }
        // Clears the request after dispatch, so a repeated call stops at the null-activity check
        // above.
        resetPayState();
    }

    /**
     * 支付错误
     */
    private void notifyPayFailure(){
        // Each mode reports the failure differently. Activity mode reports a failed open and
        // clears launching. Info mode reports result -1 and clears payPending. Jump mode reports
        // -1 but leaves both flags set.
        if(payMode == PAY_MODE_ACTIVITY){
            UnionSdkManager2.getInstance().notifyPayFailed(StringDecoder.decode(new byte[]{}, 14));
            launching = false;
            Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 50), Toast.LENGTH_SHORT).show();
        }else if(payMode == PAY_MODE_INFO){
            UnionSdkManager2.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
            payPending = false;
            Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 85), Toast.LENGTH_SHORT).show();
        }else if(payMode == PAY_MODE_JUMP){
            UnionSdkManager2.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
            Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 223), Toast.LENGTH_SHORT).show();
        }
        resetPayState();
    }

    /**
     * True only when the version code is non-negative but below 600 and compat mode is on; a
     * negative code counts as not busy.
     */
    private boolean isPayAppBusy(){
        int payAppVersion = AppUtils.getVersionCode(appContext, StringDecoder.decode(new byte[]{}, 202));
        if(payAppVersion < 0){
            return false;
        }

        if(payAppVersion < MIN_CHANNEL_PAY_VERSION && AppUtils.isCompatMode()){
            //版本小于600并且isCompatMode时视为繁忙
            return true;
        }
        return false;
    }

    /**
     * Sets the activity so jumpToClientPay can use it. Below 4200 it starts the client flow with
     * status true and returns false. payMode is left unchanged, so with a finishing activity the
     * failure report follows the previous mode.
     */
    public boolean checkPayAppVersion(Activity activity){
        this.activity = activity;
        int payAppVersion = AppUtils.getVersionCode(activity, StringDecoder.decode(new byte[]{}, 19));

        //校验支付apk的版本
        if(payAppVersion < 4200){
            //版本过低,拉起客户端支付流程
            jumpToClientPay(0, true, null);
            return false;
        }
        return true;
    }

    /**
     * Same as checkPayAppVersion, with a threshold of 3370.
     */
    public boolean checkPayAppVersionForOrder(Activity activity){
        this.activity = activity;
        int payAppVersion = AppUtils.getVersionCode(activity, StringDecoder.decode(new byte[]{}, 179));
        if(payAppVersion < 3370){
            //版本过低,拉起客户端支付流程
            jumpToClientPay(0, true, null);
            return false;
        }
        return true;
    }

    /**
     * The three ability checks differ only in the key passed to CommandClient.checkApkAbility.
     */
    public boolean hasPayCommandAbility(){
        if (CommandClient.getInstance().checkApkAbility(StringDecoder3.decode(new byte[]{}, 96))){
            return true;
        }
        return false;
    }

    public boolean hasJumpAbility(){
        if (CommandClient.getInstance().checkApkAbility(StringDecoder3.decode(new byte[]{}, 89))){
            return true;
        }
        return false;
    }

    public boolean hasUnionPayAbility(){
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 53))){
            return true;
        }
        return false;
    }

    /***************************************
     * 用于唤起支付activity接口。
     * @return 返回true表示已有支付在进行或支付apk版本低于600, 返回false表示已发起跳转或客户端支付流程
     ***************************************/
    public boolean startPayFlow(Activity activity, int type){
        Logger.d(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 210) + type);

        // Clearing first also releases launching and payPending when the version code is 0 or
        // below.
        resetPayState();

        // 重置resume标记
        resumePending = false;

        // A running launch or a busy pay app returns true before any new state is stored.
        if (launching || isPayAppBusy()) {
            return true;
        }

        launching = true;
        payMode = PAY_MODE_ACTIVITY;
        this.activity = activity;

        int versionCode = AppUtils.getVersionCode(appContext, StringDecoder3.decode(new byte[]{}, 148));
        String payAppVersion = ParamCache.getInstance().getParam(StringDecoder3.decode(new byte[]{}, 6), "");
        String minVersion = ParamCache.getInstance().getParam(StringDecoder3.decode(new byte[]{}, 21), "");
        // An empty or unparsable cached value leaves -1. Since versionCode < -1 cannot hold once
        // versionCode is 0 or more, the last test below is then false.
        int payAppVersionInt = -1;
        try {
            if (!TextUtils.isEmpty(payAppVersion)) {
                payAppVersionInt = Integer.parseInt(payAppVersion);
            }
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 204), e);
        }

        // Worked cases: versionCode 500 with compat mode off matches the fourth test and goes to
        // the client. With compat mode on and type 1, it passes every test and reaches the next
        // branch, which returns true. versionCode 700 with compat off, cached version 800 and
        // minVersion "true" matches the last test and goes to the client.
        if (versionCode < 0
                || (type == 0 && versionCode < MIN_PAY_VERSION_FOR_COMMON)
                || (type == 2 && versionCode < MIN_CHANNEL_PAY_VERSION)
                || (!AppUtils.isCompatMode() && versionCode < MIN_CHANNEL_PAY_VERSION)
                || (!AppUtils.isCompatMode() && versionCode < payAppVersionInt && Boolean.parseBoolean(minVersion))) {
            // 不满足条件,拉起客户端支付流程
            jumpToClientPay(0, true, null);
            Logger.d(StringDecoder3.decode(new byte[]{}, 35), StringDecoder3.decode(new byte[]{}, 51));
        }else if(versionCode < MIN_CHANNEL_PAY_VERSION){
            Logger.d(StringDecoder.decode(new byte[]{}, 39), StringDecoder3.decode(new byte[]{}, 37));
            return true;
        }else if(versionCode >= MIN_CHANNEL_PAY_VERSION){
            // 发送跳转命令
            Logger.d(StringDecoder.decode(new byte[]{}, 35), StringDecoder3.decode(new byte[]{}, 106));
            sendJumpCommand(activity);
            return false;
        }

        // Reached only after the client-flow branch, since the two branches above cover every
        // other version code.
        return false;
    }

    /**
     * 发起支付
     * @param type      支付类型
     * @return 返回true表示已有支付在进行或支付apk版本低于600, 返回false表示已发起跳转或客户端支付流程
     */
    public boolean startPayWithInfo(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int type) {
        resetPayState();

        resumePending = false;

        // isOrderLimited blocks a common payment (type 0) on an old pay app in compat mode; either
        // block returns true without storing the new request.
        if(payPending || isOrderLimited(type)){
            return true;
        }

        payPending = true;
        payMode = PAY_MODE_INFO;
        this.activity = activity;

        payInfo = vivoPayInfo;
        payCallback = vivoPayCallback;
        int versionCode = AppUtils.getVersionCode(appContext, StringDecoder3.decode(new byte[]{}, 114));
        String cmdVersion = ParamCache.getInstance().getParam(StringDecoder.decode(new byte[]{}, 246), "");
        String minVersion = ParamCache.getInstance().getParam(StringDecoder3.decode(new byte[]{}, 163), "");
        int cmdVersionInt = -1;
        try {
            if (!TextUtils.isEmpty(cmdVersion)) {
                cmdVersionInt = Integer.parseInt(cmdVersion);
            }
        } catch (Exception e) {
            Logger.e(StringDecoder3.decode(new byte[]{}, 28), StringDecoder3.decode(new byte[]{}, 94), e);
        }

        // A CP order number needs version 1800 and withholding needs 2110, and failing either goes
        // to the client first. With a null payInfo this branch is skipped. The next branch negates
        // startPayFlow's tests; Boolean.parseBoolean gives false for an empty cached value, so the
        // cmdVersion test then passes.
        if (vivoPayInfo != null
                && (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && versionCode < 1800
                        || vivoPayInfo.isWithHoldPay() && versionCode < 2110 )) {
            // cp单号或者代扣支付,支付apk版本过低
            jumpToClientPay(0, true, null);
        }else if(versionCode >= 0
                && (type != 0 || versionCode >= MIN_PAY_VERSION_FOR_COMMON)
                && (type != 2 || versionCode >= MIN_CHANNEL_PAY_VERSION)
                && (AppUtils.isCompatMode() || versionCode >=  MIN_CHANNEL_PAY_VERSION)
                && (AppUtils.isCompatMode() || versionCode >= cmdVersionInt || !Boolean.parseBoolean(minVersion))){
            // Only compat mode gets here with a code below 600. Then true is returned with the
            // request still stored and payPending set.
            if (versionCode < MIN_CHANNEL_PAY_VERSION) {
                Logger.d(StringDecoder3.decode(new byte[]{}, 149), StringDecoder3.decode(new byte[]{}, 67));
                return true;
            } else if (versionCode >= MIN_CHANNEL_PAY_VERSION) {
                // 发送跳转命令
                Logger.d(StringDecoder.decode(new byte[]{}, 223), StringDecoder3.decode(new byte[]{}, 52));
                sendJumpCommand(activity);
                return false;
            }
        }else{
            // Every failed version test lands here, including a negative version code.
            jumpToClientPay(0, true, null);
            Logger.d(StringDecoder3.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 229));
        }

        return false;
    }

    /**
     * 需要时通过当前Activity跳转到客户端收银台
     * @return 返回false表示已发起跳转, 返回true表示未跳转
     */
    public boolean startPayWithChannel(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int code, int extraType, boolean flag) {
        resetPayState();

        resumePending = false;

        int versionCode = AppUtils.getVersionCode(appContext, StringDecoder3.decode(new byte[]{}, 123));
        Logger.d(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 189) + versionCode);
        boolean needJump;
        // needJump becomes true if any rule holds: a CP order number below 1800, any code below 21
        // (negative included), below 600 with compat mode off, or flag set below 1500. For
        // example, 1400 with flag true jumps, while 1400 with flag false and compat mode on does
        // not.
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && versionCode < 1800) {
            needJump = true;
        } else {
            needJump = false;
        }
        if (versionCode < MIN_PAY_SUPPORT_VERSION) {
            needJump = true;
        }
        if (versionCode < MIN_CHANNEL_PAY_VERSION && !AppUtils.isCompatMode()) {
            needJump = true;
        }
        if (flag && versionCode < 1500) {
            needJump = true;
        }
        // The jump runs from the top activity, not from the passed one, and is skipped when there
        // is no top activity.
        Activity currentActivity = UnionSdkManager2.getInstance().getTopActivity();
        // State is stored only on this path. pendingCode later reaches startPayWithType when
        // notifyPayStart runs in jump mode.
        if (needJump && currentActivity != null) {
            payMode = PAY_MODE_JUMP;
            this.activity = activity;
            payInfo = vivoPayInfo;
            payCallback = vivoPayCallback;
            pendingCode = code;
            Map<String, String> map = new HashMap<String, String>();
            map.put(StringDecoder.decode(new byte[]{}, 209), String.valueOf(26));
            map.put(StringDecoder.decode(new byte[]{}, 2), UnionSdkManager2.getInstance().getRequestId());
            map.put(StringDecoder.decode(new byte[]{}, 29), String.valueOf(true));
            JumpUtils.jumpToClientActivity(currentActivity,
                    JsonMapParser.buildJson(StringDecoder3.decode(new byte[]{}, 173), map),
                    appContext.getPackageName(), null);
            return false;
        }
        Logger.i(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 121) + needJump
                + StringDecoder.decode(new byte[]{}, 135) + currentActivity);
        // True means no jump and nothing stored, since the request was cleared at the start.
        return true;
    }

    /***************************************
     * 支付resume进来的回调.
     ***************************************/
    public void onPayResume(){
        Logger.d(StringDecoder3.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 79) + payMode + StringDecoder.decode(new byte[]{}, 231) + resumePending);
        // Starts the payment at most once per arming, as the flag is cleared right after.
        if(resumePending){
            notifyPayStart();
        }
        resumePending = false;
    }

    /***************************************
     * 跳转到客户端收银台, 不满足跳转条件时按status回调支付失败或开始支付.
     ***************************************/
    public void jumpToClientPay(int dlodType, boolean status, String country) {
        // checkPayAppVersion, checkPayAppVersionForOrder and the start methods set activity before
        // calling here; after resetPayState it is null and the call only logs.
        if(activity == null){
            Logger.e(StringDecoder3.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 215));
            return;
        }
        boolean finishing = activity.isFinishing();
        Logger.d(StringDecoder3.decode(new byte[]{}, 76), StringDecoder3.decode(new byte[]{}, 55) + dlodType + StringDecoder3.decode(new byte[]{}, 190) + status + StringDecoder3.decode(new byte[]{}, 252) + payMode + StringDecoder3.decode(new byte[]{}, 28) + finishing);
        // 已经finish或者类型不为0和101
        if (finishing || (dlodType != 0 && dlodType != 101)) {
            // With a finishing activity, or a type other than 0 and 101, status picks the result
            // directly: true reports failure, false starts the payment.
            if (status){
                notifyPayFailure();
            }else{
                notifyPayStart();
            }
            return;
        }

        // Type 0 sends the SDK request id, and type 101 sends the country argument in its place.
        String id = dlodType == 0 ? UnionSdkManager2.getInstance().getRequestId() : country;
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder3.decode(new byte[]{}, 20), String.valueOf(26));
        map.put(StringDecoder.decode(new byte[]{}, 141), id);
        map.put(StringDecoder.decode(new byte[]{}, 152), String.valueOf(status));
        String json = JsonMapParser.buildJson(StringDecoder.decode(new byte[]{}, 79), map);

        // Nothing is cleared here, so the stored request waits for a later notifyPayStart or
        // notifyPayFailure.
        JumpUtils.jumpToClientActivity(activity, json, appContext.getPackageName(), null);
    }

    /***************************************
     * 支付Activity生命周期.
     ***************************************/
    public void onPayStateChanged(boolean clear, boolean status, int changeType) {
        Logger.d(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 191) + clear + StringDecoder3.decode(new byte[]{}, 208) + status + StringDecoder3.decode(new byte[]{}, 7) + changeType);
        // Starts at once only when the account state is a ServiceConnector, and always arms
        // resumePending. onPayResume then calls notifyPayStart again, which only logs if the first
        // call already reset the activity.
        if (clear){
            if (UnionSdkManager2.getInstance().getAccountState() instanceof ServiceConnector) {
                notifyPayStart();
            }
            resumePending = true;
        }else{
            if (status) {
                notifyPayFailure();
            } else {
                notifyPayStart();
            }
            // The time goes to ConfigStore only after a start, not after a failure.
            if (!status) {
                ConfigStore.getInstance(appContext).recordTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Releases both locks unconditionally; the other places that clear them are notifyPayFailure
     * and resetPayState with a version code of 0 or below.
     */
    public void resetFlags(){
        launching = false;
        payPending = false;
    }

    /***************************************
     * 判断支付apk版本是否不低于5320.
     * @return true:支持 false:不支持
     ***************************************/
    public boolean isSupportedVersion(Context context){
        // Returns false below 5320, including any negative code.
        int versionCode = AppUtils.getVersionCode(context, StringDecoder3.decode(new byte[]{}, 213));
        if(versionCode < 5320){
            return false;
        }
        return true;
    }

    /**
     * Clears all per-request fields; the locks are cleared here only when the version code is 0 or
     * below.
     */
    private void resetPayState(){
        payMode = -1;
        payInfo = null;
        payCallback = null;
        pendingCode = -1;
        activity = null;
        //支付apk不可用时同时恢复launching等状态值
        int payAppVersionCode = AppUtils.getVersionCode(appContext, StringDecoder3.decode(new byte[]{}, 132));
        if(payAppVersionCode <= 0){
            resetFlags();
        }
    }

    /**
     * Example: type 0 with version 300 and compat mode on gives true. Version 5 or 700, or compat
     * mode off, gives false, and a negative code always gives false.
     */
    private boolean isOrderLimited(int type){
        int payVersion = AppUtils.getVersionCode(appContext, StringDecoder.decode(new byte[]{}, 84));
        if(payVersion < 0){
            return false;
        }

        if(type == 0 && payVersion < MIN_CHANNEL_PAY_VERSION
                && payVersion >= MIN_PAY_VERSION_FOR_COMMON && AppUtils.isCompatMode()){
            //普通支付且版本在9到600之间并且isCompatMode时视为受限
            return true;
        }
        return false;
    }
}
