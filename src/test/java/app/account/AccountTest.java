package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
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
        // The account service (not here) calls the callback that the entry class was given.
        Field field = VivoUnionSDK.class.getDeclaredField("accountCallback");
        field.setAccessible(true);
        VivoAccountCallback service = (VivoAccountCallback) field.get(null);
        service.onVivoAccountLogin("player", "uid", "token");
        service.onVivoAccountLoginCancel();
        service.onVivoAccountLogout(2);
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
