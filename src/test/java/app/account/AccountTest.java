package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay2.AccountManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.splash.base.util.Prefs;
import app.cache.store.model.vivo.VivoSdkHelper;
import app.sdk.channel.vivo.account.StringDecoder;
import app.sdk.core.common.account.vivo.account.CloseListener;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Test
    public void channelSdkStartsOnceWithTheStoredConsent() {
        VivoSdkHelper helper = new VivoSdkHelper();
        helper.setListener(RuntimeEnvironment.getApplication(), "");
        assertFalse(helper.isPendingPage());
        helper.setListener(RuntimeEnvironment.getApplication(), "105");
        assertTrue(helper.isPendingPage());
        assertFalse(helper.isSetListener());
    }

    @Test
    public void accountEventsReachTheAppsCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoUnionSDK.initSdk(RuntimeEnvironment.getApplication(), "105", false, new VivoConfigInfo());
        List<String> calls = new ArrayList<>();
        StringDecoder.getInstance().registerCallback(activity, new CloseListener() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                calls.add("login " + name + " " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                calls.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                calls.add("cancel");
            }
        });
        // With no game service the SDK logs in through its web page, whose results the account manager hands on.
        PluginInfo2 account = new PluginInfo2();
        account.setPackageName("player");
        account.setCode("uid");
        account.setLabel("token");
        AccountManager.getInstance().notifyLoginResult(0, account, 0);
        AccountManager.getInstance().notifyLoginResult(1, null, -1);
        AccountManager.getInstance().notifyLoginResult(2, null, 2);
        assertEquals(List.of("login player uid token", "cancel", "logout 2"), calls);
    }

    @Test
    public void pendingResultGoesToEachListenerOnceAfterTwoSeconds() {
        Prefs.clear();
        StringDecoder account = new StringDecoder();
        List<String> results = new ArrayList<>();
        account.setPage("page-1");
        account.register(results::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("page-1"), results);
        account.showPage("page-2");
        assertEquals(List.of("page-1"), results);
    }
}
