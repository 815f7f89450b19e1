/*
 * Starts a recharge for an activity once the host is ready. When ready, it gives the order a fresh
 * transaction number and registers the callback under that number. If the installed package's
 * version is below 622, it reports result -1 at once; otherwise it sends jump command 13 with the
 * order parameters to the server. When the host is not ready, it stores action 3 with the
 * activity, order and callback as pending on the host and shows progress.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.AppUtils;

import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder3;

public class PayTask implements Runnable {

    public final UnionSdkManager2 host;
    public final VivoRechargeInfo rechargeInfo;
    public final VivoPayCallback payCallback;
    public final Activity activity;

    public PayTask(UnionSdkManager2 host, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback,
            Activity activity) {
        this.host = host;
        this.rechargeInfo = rechargeInfo;
        this.payCallback = payCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UnionSdkManager2.checkReadyWithToast(host)) {
            // Setting -1 clears any pending action, because this request is being handled now.
            UnionSdkManager2.setPendingAction(host, -1);
            // The transaction number is set before toMapParams and before the callback is
            // registered, so both the parameters and the callback key carry the same number.
            rechargeInfo.setTransNo(String.valueOf(UnionSdkManager2.nextRequestId()));
            Map<String, String> data = rechargeInfo.toMapParams();
            UnionSdkManager2.getPendingPayCallbacks(host).put(rechargeInfo.getTransNo(), payCallback);
            data.put(StringDecoder3.INSTANCE(new byte[]{}, 207) , String.valueOf(true));
            // Version of the package named by the decoded string. For example, 621 takes the
            // immediate-failure branch and 622 sends the command.
            int versionCode = AppUtils.getVersionCode(activity, StringDecoder3.INSTANCE(new byte[]{}, 66));
            if (versionCode < 622) {
                String transNo = rechargeInfo.getTransNo();
                OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                // The callback is looked up by transaction number and then removed, so it is not
                // left waiting for a reply that never comes.
                host.notifyPayResult(-1, info, (VivoPayCallback) UnionSdkManager2.getPendingPayCallbacks(host).get(transNo));
                UnionSdkManager2.getPendingPayCallbacks(host).remove(transNo);
            } else {
                JumpCommand jumpCommand = new JumpCommand(activity, 13, data);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
            }
        } else {
            UnionSdkManager2.setPendingAction(host, 3);
            UnionSdkManager2.setPendingActivity(host, activity);
            UnionSdkManager2.setPendingRechargeInfo(host, rechargeInfo);
            UnionSdkManager2.setPendingPayCallback(host, payCallback);
            UnionSdkManager2.showProgress(host, activity);
        }
    }
}
