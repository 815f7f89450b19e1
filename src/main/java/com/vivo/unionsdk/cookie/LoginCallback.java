/*
 * Runnable that reports the user from the page to AccountManager as a login result.
 */
package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.pay2.AccountManager;

/** Hands a login on the page to the account callbacks. */
public class LoginCallback implements Runnable {
    private final WebDialog.JsBridge bridge;
    private final PluginInfo2 user;
    private final String info;

    public LoginCallback(WebDialog.JsBridge bridge, PluginInfo2 user, String info) {
        this.bridge = bridge;
        this.user = user;
        this.info = info;
    }

    @Override
    public void run() {
        // The result is always reported with 0 in the first and third places, whatever the page
        // sent.
        AccountManager.getInstance().notifyLoginResult(0, user, 0);
    }
}
