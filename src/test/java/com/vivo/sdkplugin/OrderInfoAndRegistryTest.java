/*
 * Checks three parts of the account and order area under Robolectric: reading an order-info reply
 * into a PayOrderInfo, the login flow that stores the account under the game's package name, and
 * PluginInfo2's getters. The login test depends on call order. The SDK is started, then the
 * service backend. The callback is registered and the looper idled before logIn is called, so the
 * reported account finds a waiting callback.
 */
package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.vivo.sdkplugin.config.HandlerRegistry;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.sdkplugin.model.PayOrderInfo;
import com.vivo.sdkplugin.parser.OrderInfoParser;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.pay2.UnionSdkManager;
import com.vivo.unionsdk.pay2.UnionSdkManager2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order-info reply, the per-package registry of the logged-in account, and the masked name of the login
 * callback. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoAndRegistryTest {
    @Test
    public void orderInfoReplyIsRead() throws Exception {
        // parseData returns a general result that is cast to PayOrderInfo; the one nested value
        // "7" is expected in both text fields.
        PayOrderInfo info = (PayOrderInfo) new OrderInfoParser().parseData(new JSONObject("{\"\":{\"\":\"7\"}}"));
        assertEquals("7", info.getPrimaryText());
        assertEquals("7", info.getDetailText());
        // The same string is also read as a number, so "7" becomes the int 7.
        assertEquals(7, info.getExtraCode());
        // a reply without data gives an empty order info
        assertNull(((PayOrderInfo) new OrderInfoParser().parseData(new JSONObject("{}"))).getPrimaryText());
    }

    @Test
    public void loginBindsTheAccountToTheGameAndTheCallbackGetsTheMaskedName() {
        Activity activity = SdkPluginStart.start();
        SdkPluginStart.startServiceBackend();
        List<String> logins = new ArrayList<>();
        UnionSdkManager2.getInstance().requestAccountLogin(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                logins.add(name + " " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        // Runs the main looper for up to 2 s so the login request posted above is handled before
        // an account arrives.
        SdkPluginStart.idle();
        SdkPluginStart.logIn("13812345678");
        // The callback gets a shortened form of the logged-in number, then the code and label that
        // logIn set, as open id and token.
        assertEquals(List.of("13818 open-1 token-1"), logins);
        // The registry is keyed by the activity's package name, not by the package-name field that
        // logIn filled with the number.
        PluginInfo2 account = HandlerRegistry.getInstance().getHandler(activity.getPackageName());
        assertEquals("open-1", account.getOpenId());
        // Both lookups must return the very instance the registry holds.
        assertSame(account, UnionSdkManager.getInstance().getHandler().findPlugin(activity.getPackageName()));
        assertSame(account, HandlerRegistry.getInstance().getPluginInfo(activity.getPackageName()));
        UnionSdkManager2.getInstance().logoutAccount("");
        assertNull(HandlerRegistry.getInstance().getHandler(activity.getPackageName()));
    }

    @Test
    public void pluginInfoGivesBackWhatWasSetAndItsParentsValues() {
        PluginInfo2 info = new PluginInfo2();
        info.setName("name");
        info.setChannel("channel");
        info.setLabel("label");
        assertEquals("name", info.getName());
        assertEquals("channel", info.getChannel());
        // The value given to setLabel is read back through getAlias.
        assertEquals("label", info.getAlias());
    }
}
