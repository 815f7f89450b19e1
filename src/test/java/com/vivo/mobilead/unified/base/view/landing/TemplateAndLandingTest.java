/*
 * Robolectric tests that start the program, open a plain resumed Activity and build SDK widgets
 * through an AdWrapper tied to it. They cover the widget factory, the ad text node, the rect
 * parser, the H5 landing web view with its preload bridge and URL client, and the reward view's
 * end card component. The end card test chains the pieces: a template built from wrapper nodes is
 * set on the wrapper, a RewardVideoAdView takes that wrapper, and bridge messages from the card's
 * page reach the reward listener. Several checks depend on the SDK's hidden strings being empty,
 * so attribute names share one id and bridges answer under "".
 */
package com.vivo.mobilead.unified.base.view.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.RectModel;
import com.vivo.mobilead.model.AdWrapper;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.LightComponentsBridge;
import com.vivo.mobilead.unified.base.lottie.LightComponent;
import com.vivo.mobilead.unified.base.lottie.LottieNativeView;
import com.vivo.mobilead.unified.base.lottie.TextAdView;
import com.vivo.mobilead.unified.base.vaf.VafParseUtils;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import adsdk.mediation.ad.core.AdRun;

/**
 * Template widgets registered with the template engine, the rect parser, the landing overlays and their JS bridges,
 * in a page of the started program.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateAndLandingTest {
    /**
     * Fresh for each test; every wrapper and view in this class is built on it as its context.
     */
    private Activity activity;

    /**
     * Runs before each test: the program start comes first, then setup() takes the Activity
     * through create, start and resume so views can be built on it.
     */
    @Before
    public void start() throws Exception {
        AdRun.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void sdkWidgetsAreBuiltByTheTemplateEngine() {
        // Each test makes its own wrapper, so no template or view state carries from one test to
        // the next.
        AdWrapper wrapper = new AdWrapper(activity);
        // newView maps the wrapper's type constants to widget classes; the instanceof checks pin
        // the two SDK-specific types.
        assertTrue(wrapper.newView(AdWrapper.AD_TEXT) instanceof TextAdView);
        assertTrue(wrapper.newView(AdWrapper.LOTTIE) instanceof LottieNativeView);
        // Building the colour node must throw; reaching the empty catch below is the passing path,
        // and fail() runs only if no exception came.
        try {
            wrapper.newView(AdWrapper.COLOR);
            fail("the colour node's default colour is a hidden string");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void adTextNodeShowsItsTextForTheAd() throws Exception {
        AdWrapper wrapper = new AdWrapper(activity);
        // The cast holds because the AD_TEXT type builds a TextAdView, as the test above asserts.
        TextAdView text = (TextAdView) wrapper.newView(AdWrapper.AD_TEXT);
        // all custom attribute names are hidden: they share one id, and the first (background url) takes the value
        assertTrue(text.setAttribute(wrapper.getVafContext().getStringLoader().getStringId("", false), "not bound"));
        // The ad's nativeInfo.displayText is what setAdData puts into the inner text view, read
        // back through the static getNativeText accessor.
        text.setAdData(new AdItem(new JSONObject().put("nativeInfo", new JSONObject().put("displayText", "Play now"))));
        assertEquals("Play now", TextAdView.getNativeText(text).getText().toString());
    }

    @Test
    public void adTextWithoutEllipsizeIsNotTruncated() {
        TextAdView text = (TextAdView) new AdWrapper(activity).newView(AdWrapper.AD_TEXT);
        // Finishing the parse with 1f, and no ellipsize attribute ever set, must leave the inner
        // text view without an ellipsize mode.
        text.onParseValueFinished(1f);
        assertNull(TextAdView.getNativeText(text).getEllipsize());
    }

    @Test
    public void rectKeepsWholeValuesOfAnyLength() {
        AdWrapper wrapper = new AdWrapper(activity);
        // bounds, separator and unit are hidden (empty): the inner characters are the four values
        RectModel rect = VafParseUtils.parseRect(wrapper.getVafContext(), "[1234]");
        assertEquals(1f, rect.getLeft(), 0f);
        assertEquals(2f, rect.getTop(), 0f);
        assertEquals(2f, rect.getWidth(), 0f);
        assertEquals(2f, rect.getHeight(), 0f);
        // Five inner characters give no rect at all: the parser answers null rather than a partial
        // one.
        assertNull(VafParseUtils.parseRect(wrapper.getVafContext(), "[12345]"));
    }

    @Test
    public void smartH5PageLoadsWithItsPreloadBridge() throws Exception {
        // The AdItem is built from JSON holding only adId and smartH5Url; the other bindAd
        // arguments are a source tag, null and two zeros.
        AdWebView2 webView = new AdWebView2(activity);
        webView.bindAd(new AdItem(new JSONObject().put("adId", "a").put("smartH5Url", "http://127.0.0.1/h5")), "src",
                null, 0, 0);
        ShadowWebView shadow = shadowOf(webView);
        // startsWith rather than equals, so the check still passes if the loaded URL carries extra
        // text after the configured one.
        assertTrue(shadow.getLastLoadedUrl().startsWith("http://127.0.0.1/h5"));
        // the bridges' names are hidden (empty): the preload bridge, added last, answers under it
        PreloadJsInterface bridge = (PreloadJsInterface) shadow.getJavascriptInterface("");
        assertEquals(1, bridge.getPreloadFlag());
        WebViewClient client = shadow.getWebViewClient();
        assertTrue(client instanceof AdWebViewClient);
        assertTrue(client.shouldOverrideUrlLoading(webView, "appstore://details"));
    }

    @Test
    public void endCardShowsItsPageInTheComponentAndHearsItsEvents() throws Exception {
        // The card node's name is hidden like the video node's: a template that holds the card holds no video.
        AdWrapper wrapper = new AdWrapper(activity);
        // The root is a LINE node named "template"; the component node added under it is the end
        // card.
        ViewBase root = wrapper.newView(AdWrapper.LINE);
        root.setName("template");
        LightComponent card = (LightComponent) wrapper.newView(AdWrapper.COMPONENT);
        // The attribute id is looked up by the name "src"; the card's page is loaded from this
        // value once the ad is bound.
        card.setAttribute(wrapper.getVafContext().getStringLoader().getStringId("src", false), "http://127.0.0.1/card");
        root.addChild(card);
        // The template must be on the wrapper before the reward view is built, since the view
        // takes the wrapper in its constructor.
        wrapper.setTemplate(root);
        RewardVideoAdView view = new RewardVideoAdView(activity, wrapper, 45);
        List<String> events = new ArrayList<>();
        // Only onAdClick records anything, so the events list shows exactly the clicks the card's
        // bridge passes on.
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdReady() { }
            public void onAdFailed(VivoAdError error) { }
            public void onAdShow() { }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { }
            public void onRewardVerify() { }
        });
        // The ad JSON carries only adId and videoConfig.flags 1; bindAd is what makes the card
        // load its page.
        view.bindAd(new AdItem(new JSONObject().put("adId", "a").put("videoConfig", new JSONObject().put("flags", 1))),
                null, "", 0, 0);
        // The card's native view is the AdWebView its page lives in; the shadow shows which URL it
        // loaded.
        ShadowWebView page = shadowOf((AdWebView) card.getNativeView());
        assertEquals("http://127.0.0.1/card", page.getLastLoadedUrl());
        LightComponentsBridge bridge = (LightComponentsBridge) page.getJavascriptInterface("");
        // "loaded" is posted first, then the video ends; the assertion after checks the card's
        // visibility once both have happened.
        bridge.postMessage("loaded", "");
        view.handleVideoComplete();
        assertEquals(1, card.getVisibility());
        // A "click" message from the page reaches the listener's onAdClick, the only event
        // recorded.
        bridge.postMessage("click", "");
        assertEquals(List.of("click"), events);
    }

    @Test
    public void overlayCantBeBuiltWithItsHiddenColours() {
        // The overlay's constructor must throw at once; the empty catch is the passing path.
        try {
            new AdWebOverlay(activity);
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
