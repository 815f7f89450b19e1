package app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dw.rsds.vivo.Start;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay2.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.channel.vivo.account.VivoAccount;
import app.sdk.core.common.account.vivo.account.AccountListener;

// In a class of its own: the account SDK starts once per process, and this test needs that start.
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Test
    public void accountEventsReachTheAppsCallback() throws Exception {
        Activity activity = Start.launch();
        Application app = RuntimeEnvironment.getApplication();
        // The account SDK starts (no account service here), as its own test does.
        ChannelPrefs.getInstance(app).putBoolean("", true);
        VivoUnionSDK.initSdk(app, "app-key", false, new VivoConfigInfo());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        VivoAccount.getInstance().registerCallback(activity, new AccountListener() {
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
        // The account service (not here) reports through the SDK's account manager: a cancelled log-in, a log-out.
        AccountManager.getInstance().notifyLoginResult(1, null, 0);
        AccountManager.getInstance().notifyLoginResult(2, null, 5);
        assertEquals(List.of("cancel", "logout 5"), calls);
    }
}
