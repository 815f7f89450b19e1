package ads.sdk.vivo.base;

import static adsdk.mediation.ad.core.AdRun.host;
import static adsdk.mediation.ad.core.AdRun.idle;
import static adsdk.mediation.ad.core.AdRun.shown;
import static adsdk.mediation.ad.core.AdRun.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.dialog.InterstitialAdDialog;
import com.vivo.mobilead.unified.base.view.StandInAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adsdk.mediation.ad.core.AdItem;
import adsdk.mediation.ad.core.AdRun;
import ads.core.banner.ads.NativeAdRenderer;
import app.ads.channel.core.BannerAgent;
import sdk.ads.banner.nativead.NativeAgent;

/** Each ad format of the channel facade: load, show, click and close, with the slot's events reaching the caller. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAgentsTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Passing the startup dialog here is what starts the ad SDK before any agent loads.
        activity = AdRun.start();
    }

    // The one stand-in ad view on screen: shown, then clicked, then closed by its close square.
    private void clickAndClose(Activity on) {
        List<StandInAdView> views = shown(on.getWindow().getDecorView());
        assertEquals(1, views.size());
        views.get(0).performClick();
        views.get(0).closeView.performClick();
        // Runs the work queued on the main looper, so the "closed" event and the view's removal
        // land before the asserts.
        idle();
    }

    @Test
    public void bannerLoadsShowsAndCloses() {
        BannerAgent banner = new BannerAgent();
        AdItem item = slot("banner", "b1", events);
        banner.loadBanner(item);
        banner.openBanner(item, host(activity));
        idle();
        clickAndClose(activity);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), events);
        // The close takes the banner view back off the window.
        assertTrue(shown(activity.getWindow().getDecorView()).isEmpty());
    }

    @Test
    public void nativeAdIsRenderedByTheAppAndTracked() {
        NativeAgent nativeAgent = new NativeAgent();
        AdItem item = slot("", "n1", events);
        nativeAgent.loadAD(item);
        idle();
        // Loading alone fires only "loaded"; the other events need the app's render, the click and
        // the close.
        assertEquals(Arrays.asList("loaded"), events);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        NativeAdRenderer.render(parent, item.getNativeBean());
        // The render puts its container in as the parent's first child; a click on it counts as
        // the ad's click.
        ViewGroup container = (ViewGroup) parent.getChildAt(0);
        container.performClick();
        item.onAdClose();
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), events);
        // Closing the slot also drops its registered native bean from the agent.
        assertEquals(0, nativeAgent.mNativeBeans.size());
    }

    @Test
    public void messageAdShowsAsSplashPage() throws Exception {
        MsgAgent msg = new MsgAgent();
        AdItem item = slot("", "m1", events);
        msg.loadMsg(item);
        idle();
        // The message ad opens as its own splash Activity, built next from the last started
        // intent.
        msg.openSplash(item, host(activity));
        Activity page = AdRun.next();
        clickAndClose(page);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void splashAdShowsOnThePage() throws Exception {
        // The splash agent loads and opens in one call, so one idle is enough to start its page.
        new SplashAgent().loadSplash("s1", slot("", "s1", events), host(activity));
        idle();
        Activity page = AdRun.next();
        clickAndClose(page);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void floatingIconShowsAndCloses() {
        IconAgent icon = new IconAgent();
        AdItem item = slot("", "i1", events);
        icon.loadIconAD(item);
        idle();
        icon.openIconAd(item, host(activity));
        clickAndClose(activity);
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "closed"), events);
    }

    @Test
    public void floatingIconLoadsAgainAfterCloseOrTimeout() {
        IconAgent icon = new IconAgent();
        AdItem item = slot("", "i2", events);
        icon.loadIconAD(item);
        idle();
        // Closing reports "closed" and clearing a timed-out ad reports nothing, yet after either
        // one the same slot loads again.
        icon.closeIconAd(item);
        icon.loadIconAD(item);
        idle();
        icon.clearTimeOutAd(item);
        icon.loadIconAD(item);
        idle();
        assertEquals(Arrays.asList("loaded", "closed", "loaded", "loaded"), events);
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        PlaqueAgent plaque = new PlaqueAgent();
        AdItem item = slot("", "p1", events);
        // Opening before any load reports an error with no code, the "error " entry expected
        // below.
        plaque.openPlaque(item, host(activity));
        plaque.loadPlaque(item);
        idle();
        plaque.openPlaque(item, host(activity));
        idle();
        // The interstitial shows as a dialog owned by the host's Activity, with its content view
        // inside its interaction view; clicking the content and then the close button gives
        // "clicked" and "closed".
        InterstitialAdDialog dialog = (InterstitialAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(activity, dialog.getOwnerActivity());
        assertSame(dialog.interactionView, dialog.adContentView.getParent());
        dialog.adContentView.performClick();
        dialog.closeButton.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("error ", "loaded", "shown", "clicked", "closed"), events);
    }

    // The load goes through the channel SDK's ad request (AdListTask), which can't leave: its HTTP method name is a
    // hidden string. So the load fails with the SDK's request error, and there is no video to open.
    @Test
    public void rewardedVideoLoadStopsAtTheSdkRequest() throws Exception {
        // Starts the channel SDK with a media id before the video load.
        ads.sdk.vivo.core.VivoInitManager.getInstance().init(RuntimeEnvironment.getApplication(), "media");
        VideoAgent video = new VideoAgent();
        AdItem item = slot("", "v1", events);
        video.loadVideo(item);
        // Polls up to 100 times 50 ms, about 5 s, running the main looper each time, until the
        // first event arrives.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(Arrays.asList("error 40216"), events);
        video.openVideo(item, host(activity));
        // With no video loaded, the agent doesn't take the back press.
        assertFalse(video.handleBackPressed());
    }

    @Test
    public void loadWithoutPositionReportsError() {
        // An empty position id makes the load report error 402002.
        new PlaqueAgent().loadPlaque(slot("", "", events));
        idle();
        assertEquals(Arrays.asList("error 402002"), events);
    }
}
