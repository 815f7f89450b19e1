/*
 * Binder stub whose callbacks turn the service's login and logout events into UnionSdkManager2
 * calls.
 */
package com.vivo.unionsdk.connect;

import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.pay2.UnionSdkManager2;

/** Login results of services older than 600, handed to the SDK's login sinks. */
public class AccountCallBackImpl extends IAccountCallBack.Stub {
    private final ServiceConnector connector;

    public AccountCallBackImpl(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onAccountLogin(String name, String openId, String authToken) {
        // The login fields are carried in a PluginInfo2: the name as package name, openId as code
        // and authToken as label.
        PluginInfo2 account = new PluginInfo2();
        account.setPackageName(name);
        account.setCode(openId);
        account.setLabel(authToken);
        UnionSdkManager2.getInstance().loginWithAccount(account);
    }

    @Override
    public void onAccountLogout(int code) {
        // The logout code reaches the manager as decimal text, so 2 becomes "2".
        UnionSdkManager2.getInstance().logoutAccount(String.valueOf(code));
    }
}
