/*
 * Starts a payment by sending one of several jump command types, or defers the payment when the
 * owning manager is not ready. When ready, it clears the pending action, checks the pay app
 * version for second-number payments, and calls `startPayWithInfo`. On success it broadcasts,
 * stores the callback under the pay info's key, picks the command type from the withhold flag, the
 * ext uid and openid, and an app version code, then logs, sends and reports. When not ready, it
 * stores action 1, the activity, the pay info and the callback on the owner and shows progress.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.flow.FlowHandler;
import com.vivo.unionsdk.flow.PayFlowHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;

import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PayJumpTask implements Runnable {
   public final UnionSdkManager2 owner;
   public final VivoPayInfo payInfo;
   public final Activity activity;
   public final VivoPayCallback callback;

   public PayJumpTask(UnionSdkManager2 owner, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback) {
      this.owner = owner;
      this.payInfo = payInfo;
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public void run() {
      // Defaults to 1 and is read only in the ext uid or openid branch with version below 1500.
      int appType = 1;
      if (UnionSdkManager2.checkReadyWithToast(this.owner)) {
         UnionSdkManager2.setPendingAction(this.owner, -1);
         if (UnionSdkManager2.isDebugMode(this.owner)) {
            Toast.makeText(UnionSdkManager2.getAppContext(this.owner), SdkStrings.getString(StringDecoder.timer(new byte[0], 31)), Toast.LENGTH_LONG).show();
         }

         // A second-number payment needs the version check to pass; failing returns before any
         // broadcast, callback storage or command.
         if (this.payInfo.hasSecondNum() && !UnionSdkManager2.getAssistManager(this.owner).checkPayAppVersion(this.activity)) {
            return;
         }

         if (UnionSdkManager2.getAssistManager(this.owner).startPayWithInfo(this.activity, this.payInfo, this.callback, UnionSdkManager2.getAppType(this.owner))) {
            UnionSdkManager2.sendLaunchBroadcast(this.owner);
             // The callback is stored before the command is sent, keyed by `getCallbackKey()`.
             UnionSdkManager2.getPendingPayCallbacks(this.owner).put(this.payInfo.getCallbackKey(), this.callback);
            JumpCommand command = null;
            // This version code is compared with 1500 in both non-withhold branches to choose the
            // command type.
            int versionCode = AppUtils.getVersionCode(UnionSdkManager2.getAppContext(this.owner), StringDecoder3.INSTANCE(new byte[0], 21));
            // Withhold payment is checked first, so it wins over the ext uid and openid tests and
            // always uses type 45 with `buildPayParams`.
            if (this.payInfo.isWithHoldPay()) {
               command = new JumpCommand(this.activity, 45, UnionSdkManager2.buildPayParams(this.owner, this.payInfo));
            } else if (TextUtils.isEmpty(this.payInfo.getExtUid()) && TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
               // Versions below 1500 are handled through the current pay flow handler
               if (versionCode < 1500) {
                  // `unitConvert` runs before `toMapParams` so the type 27 map is built from the
                  // converted info.
                  this.payInfo.unitConvert();
                  FlowHandler handler = UnionSdkManager2.getFlowManager(this.owner).getCurrentHandler();
                  if (handler instanceof PayFlowHandler) {
                     ((PayFlowHandler) handler).setAppType(0);
                     command = new JumpCommand(this.activity, 27, this.payInfo.toMapParams());
                  }
               } else {
                  // Version 1500 or above uses type 39 with the same map but skips unit conversion
                  // and the handler change.
                  command = new JumpCommand(this.activity, 39, this.payInfo.toMapParams());
               }
            } else {
               if (versionCode < 1500) {
                  // For example, an owner app type of -1 leaves `appType` at 1, while an owner app
                  // type of 0 sets it to 0 for the handler.
                  if (UnionSdkManager2.getAppType(this.owner) != -1) {
                     appType = UnionSdkManager2.getAppType(this.owner);
                  }
                  FlowHandler handler = UnionSdkManager2.getFlowManager(this.owner).getCurrentHandler();
                  if (handler instanceof PayFlowHandler) {
                     ((PayFlowHandler) handler).setAppType(appType);
                  }
               }
               // Unlike the empty-id branch, this branch uses `buildPayParams` and type 3 for
               // every version.
               Map params = UnionSdkManager2.buildPayParams(this.owner, this.payInfo);
               command = new JumpCommand(this.activity, 3, params);
            }
            // Logging, sending and the pay report run for every command branch once
            // `startPayWithInfo` has succeeded.
            UnionSdkManager2.logPayInfo(this.owner, this.payInfo);
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
            ReportHelper.reportPay(this.activity, this.payInfo);
         }
      } else {
         // Everything needed to retry is stored on the owner: action 1, activity, pay info and
         // callback.
         UnionSdkManager2.setPendingAction(this.owner, 1);
         UnionSdkManager2.setPendingActivity(this.owner, this.activity);
         UnionSdkManager2.setPendingPayInfo(this.owner, this.payInfo);
         UnionSdkManager2.setPendingPayCallback(this.owner, this.callback);
         UnionSdkManager2.showProgress(this.owner, this.activity);
      }
   }
}
