/*
 * Tests the channel SDK start in VivoSdkHelper and the delayed delivery of VivoAccount's pending
 * result to its listeners.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.splash.base.util.Prefs;
import app.cache.store.model.vivo.VivoSdkHelper;
import app.sdk.channel.vivo.account.VivoAccount;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Test
    public void channelSdkStartsOnceWithTheStoredConsent() {
        VivoSdkHelper helper = new VivoSdkHelper();
        // An empty key leaves the SDK unstarted; a non-empty one starts it, while privacy consent
        // stays unpassed.
        helper.initSdk(RuntimeEnvironment.getApplication(), "");
        assertFalse(helper.isInitialized());
        helper.initSdk(RuntimeEnvironment.getApplication(), "105");
        assertTrue(helper.isInitialized());
        assertFalse(helper.isPrivacyPassed());
    }

    @Test
    public void pendingResultGoesToEachListenerOnceAfterTwoSeconds() {
        // Clears stored preferences so no earlier test's state reaches the new account.
        Prefs.clear();
        VivoAccount account = new VivoAccount();
        List<String> results = new ArrayList<>();
        account.setResult("page-1");
        account.register(results::add);
        // Just short of two seconds, the result set before register hasn't been handed out; one
        // more millisecond delivers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("page-1"), results);
        // A later result doesn't reach a listener that has already had one.
        account.deliverResult("page-2");
        assertEquals(List.of("page-1"), results);
    }
}
