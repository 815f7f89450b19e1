/*
 * Starts an account-related jump through the pay flow, or defers it when the owning manager is not
 * ready. When `checkReadyWithToast` passes, it clears the owner's pending action, asks the assist
 * manager to start the pay flow, and on success builds a parameter map, reports an event and sends
 * a type 2 jump command for the activity's package. Otherwise it stores pending action 0 and the
 * activity on the owner and shows progress.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.AppPreferences;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class AccountJumpTask implements Runnable {
   public final UnionSdkManager2 owner;
   public final Activity activity;

   public AccountJumpTask(UnionSdkManager2 owner, Activity activity) {
      this.owner = owner;
      this.activity = activity;
   }

   @Override
   public void run() {
      // The readiness check decides between running now and leaving the request recorded on the
      // owner in the else branch.
      if (UnionSdkManager2.checkReadyWithToast(this.owner)) {
         // -1 is set when the request runs immediately, in contrast to 0 set for a deferred
         // account jump below.
         UnionSdkManager2.setPendingAction(this.owner, -1);
         if (UnionSdkManager2.isDebugMode(this.owner)) {
            Toast.makeText(UnionSdkManager2.getAppContext(this.owner), SdkStrings.getString(StringDecoder.timer(new byte[0], 106)), Toast.LENGTH_LONG).show();
         }

         // Only a true result from `startPayFlow` leads to the report and command below; false
         // ends the task here.
         if (UnionSdkManager2.getAssistManager(this.owner).startPayFlow(this.activity, UnionSdkManager2.getAppType(this.owner))) {
            Map params = new HashMap();
            // Flags go into the map as strings from `String.valueOf`, not as Boolean objects.
            params.put(StringDecoder3.INSTANCE(new byte[0], 20), String.valueOf(false));
            String configValue = ConfigStore.getInstance(UnionSdkManager2.getAppContext(this.owner)).getValue();
            params.put(StringDecoder.timer(new byte[0], 165), configValue);
            // The flag is overridden when the preference for this package is set
            if (AppPreferences.getInstance(this.activity).getBoolean(this.activity.getPackageName(), false)) {
               Logger.log(StringDecoder.timer(new byte[0], 46), StringDecoder3.INSTANCE(new byte[0], 56));
               params.put(StringDecoder3.INSTANCE(new byte[0], 192), String.valueOf(true));
            }

            Context context = UnionSdkManager2.getAppContext(this.owner);
            String[] reportArgs = {StringDecoder3.INSTANCE(new byte[0], 105)};
            ReportHelper.reportEventParams(context, StringDecoder3.INSTANCE(new byte[0], 221), reportArgs);
            // Type 2 distinguishes this jump from the pay jump types used in `PayJumpTask`.
            JumpCommand command = new JumpCommand(this.activity, 2, params);
            CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
         }
      } else {
         // 0 marks the deferred request as an account jump, while `PayJumpTask` uses 1 for a
         // deferred payment.
         UnionSdkManager2.setPendingAction(this.owner, 0);
         UnionSdkManager2.setPendingActivity(this.owner, this.activity);
         UnionSdkManager2.showProgress(this.owner, this.activity);
         Logger.log(StringDecoder.timer(new byte[0], 10), StringDecoder3.INSTANCE(new byte[0], 236));
      }
   }
}
