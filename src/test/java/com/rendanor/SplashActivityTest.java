/*
 * Drives the full-screen ad page on Robolectric: AdManager opens an ad from the launcher,
 * AdRun.next() hands back the started SplashActivity, and the test reads the page's containers,
 * progress bar and close button as the main looper's clock is advanced. A second ad opened while a
 * page is up waits, and starts its own page only after the first page's close button is clicked.
 * The second test checks that the page still finishes when its ad's close callback throws.
 */
package com.rendanor;

import static adsdk.mediation.ad.core.AdRun.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsdk.mediation.ad.core.AdRun;
import lib.ads.mediation.manager.AdDispatcher;
import lib.ads.mediation.manager.AdManager;
import lib.ads.mediation.model.AdItem;

/** The full-screen ad page: renders its ad, counts down 15 s, then its close closes the ad and shows the next. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void pageCountsDownThenCloseShowsTheNextAd() throws Exception {
        Activity launcher = AdRun.start();
        List<String> closed = new ArrayList<>();
        View first = new View(launcher);
        AdManager.getManager().open(launcher, new AdItem(first, () -> closed.add("first")));
        SplashActivity page = (SplashActivity) AdRun.next();
        AdManager.getManager().open(launcher, new AdItem(new View(launcher), () -> closed.add("second")));
        // The second open starts no activity while the first page is still showing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        assertSame(first, page.topContainer.getChildAt(0));
        assertEquals(1, page.fallbackContainer.getChildCount());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        assertEquals(View.GONE, page.closeButton.getVisibility());
        idle();
        // Five of the fifteen countdown seconds pass, after which the bar reads 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(10, page.progressBar.getProgress());
        // Back during the countdown leaves the page open.
        page.onBackPressed();
        assertTrue(!page.isFinishing());
        // The remaining ten seconds end the countdown, swapping the bar for the close button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        assertEquals(View.GONE, page.progressBar.getVisibility());

        page.closeButton.performClick();
        assertTrue(page.isFinishing());
        // Only the first ad's callback has run; the queued ad's has not.
        assertEquals(Arrays.asList("first"), closed);
        assertNull(first.getParent());
        assertNull("the closed ad is let go", AdDispatcher.getDispatcher().getItem(page.position));
        // The queued second ad now gets its own page.
        SplashActivity next = (SplashActivity) AdRun.next();
        assertEquals(1, next.topContainer.getChildCount());
    }

    @Test
    public void pageFinishesWhenClosingItsAdFails() throws Exception {
        Activity launcher = AdRun.start();
        AdManager.getManager().open(launcher, new AdItem(new View(launcher), () -> {
            throw new IllegalStateException();
        }));
        SplashActivity page = (SplashActivity) AdRun.next();
        // The whole countdown elapses so that the close button can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        page.closeButton.performClick();
        assertTrue(page.isFinishing());
    }
}
