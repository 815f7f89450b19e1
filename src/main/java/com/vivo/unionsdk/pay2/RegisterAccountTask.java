/*
 * When run, hands the account given at construction to the host's loginWithAccount, on whatever
 * thread runs the task.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.sdkplugin.config.PluginInfo2;

/** A pending sign-in handed over by another page: logs that account in. */
public class RegisterAccountTask implements Runnable {
    public final UnionSdkManager2 host;
    public final PluginInfo2 account;
    public final Activity activity;

    public RegisterAccountTask(UnionSdkManager2 host, PluginInfo2 account, String appId, String packageName,
                               String orderNo, String params, Activity activity) {
        this.host = host;
        this.account = account;
        this.activity = activity;
    }

    @Override
    public void run() {
        // No null check here: a null account reaches loginWithAccount as it is.
        host.loginWithAccount(account);
    }
}
