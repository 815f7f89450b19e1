package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.config.PluginInfo2;

/** After a login on the page: the account cookies are written for the page's site, then the page closes. */
public class LoginPostTask implements Runnable {
    private final WebDialog.JsBridge bridge;
    private final PluginInfo2 user;
    private final String info;

    public LoginPostTask(WebDialog.JsBridge bridge, PluginInfo2 user, String info) {
        this.bridge = bridge;
        this.user = user;
        this.info = info;
    }

    @Override
    public void run() {
        WebDialog dialog = bridge.owner();
        CookieHelper.syncCookies(WebDialog.getActivityOfLogin(dialog), WebDialog.getTargetUrl(dialog));
        dialog.dismiss();
    }
}
