/*
 * Robolectric tests of the ad agent's start through the AdRun helpers. SDK init waits for the
 * startup agreement, splash requests wait until the SDK is ready, and the Ivek switches are read
 * both in loadAdSource and again when the remote config loads.
 */
package com.a.xw;

import static adsdk.mediation.ad.core.AdRun.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.configs.ConfigHelper;
import com.rendanor.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.sdk.vivo.core.VivoInitManager;
import adsdk.mediation.ad.core.AdRun;
import sdk.ads.base.base.core.AppConfig;
import sdk.ads.base.base.core.ConfigSource;

/**
 * The ad agent's start. The switch keys and their "on" values are hidden strings, so they read as "" here: a switch
 * is on when the setting under "" is "".
 */
@RunWith(RobolectricTestRunner.class)
public class IvekTest {
    @After
    public void clearSetting() {
        // The setting is cleared after every test so that a stored switch value does not reach the
        // next test.
        ConfigHelper.put("", null);
    }

    @Test
    public void launcherStartsTheSdkAndTheQueuedSplashShowsOnceItIsReady() throws Exception {
        Activity launcher = AdRun.launch();
        // Before the agreement the SDK is not initialised.
        assertFalse(VivoInitManager.getInstance().isInitSuccess());
        List<String> events = new ArrayList<>();
        AdRun.agent.openSplash(slot("", "s9", events), "");
        // The splash request is held: no events while the SDK is not ready.
        assertTrue(events.isEmpty());
        AdRun.agree();
        // Agreeing initialises the SDK and releases the held splash.
        assertTrue(VivoInitManager.getInstance().isInitSuccess());
        Activity page = AdRun.next();
        assertTrue(page instanceof SplashActivity);
        // Events arrive in order: loaded, then shown.
        assertEquals(Arrays.asList("loaded", "shown"), events);
        // Back on the launcher finishes it.
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void splashOpenedOnceTheSdkIsReadyShows() throws Exception {
        AdRun.start();
        List<String> events = new ArrayList<>();
        AdRun.agent.openSplash(slot("", "s8", events), "");
        // Idling runs the posted work that opens the splash.
        AdRun.idle();
        assertTrue(AdRun.next() instanceof SplashActivity);
        assertEquals(Arrays.asList("loaded", "shown"), events);
    }

    @Test
    public void switchesAreReadAtLoadAndAgainWhenTheRemoteConfigLoads() throws Exception {
        AdRun.start();
        // "off" does not match the "on" value, which reads as "", so both switches are off after
        // load.
        ConfigHelper.put("", "off");
        AdRun.agent.loadAdSource(() -> "media");
        assertFalse(Ivek.x5Open);
        assertFalse(Ivek.x6Open);
        // A remote config with "" under "" matches, and onLoaded turns both switches on.
        AppConfig.getConfig().onLoaded(ConfigSource.LOADS, new JSONObject().put("", ""));
        assertTrue(Ivek.x5Open);
        assertTrue(Ivek.x6Open);
    }
}
