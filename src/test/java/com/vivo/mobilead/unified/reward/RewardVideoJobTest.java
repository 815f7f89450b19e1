/*
 * Robolectric tests that run a rewarded video ad in RewardVideoActivity and check the order of its
 * listener callbacks. The show helper asks a host Activity to start the reward activity for an
 * AdItem parsed from JSON, then builds the intent it started into a running activity. Playback is
 * never real: each test fires the VideoView's prepared, completion or error listener by hand
 * through its shadow, or advances the main looper's clock. Every callback appends a word to
 * events, so one list assertion checks both which callbacks came and their order.
 */
package com.vivo.mobilead.unified.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** A loaded rewarded video plays in the SDK's reward view, gives its reward and closes. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoJobTest {
    /**
     * JUnit builds a new instance for each test, so the list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private final UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdFailed(VivoAdError error) { events.add("failed " + error.getCode()); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
        public void onRewardVerify() { events.add("reward"); }
    };

    /**
     * RewardVideoActivity.show only starts the activity from the host; the intent it started is
     * then built and set up here, so the new activity receives the same extras and listener
     * hand-off.
     */
    private RewardVideoActivity show(String adJson) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoActivity.show(host, new AdItem(new JSONObject(adJson)), listener);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(RewardVideoActivity.class, started).setup().get();
    }

    /**
     * Reaches through the reward view's video wrapper to the platform VideoView, whose shadow
     * keeps the listeners the SDK set on it.
     */
    private static ShadowVideoView video(RewardVideoActivity activity) {
        VideoView view = activity.getRewardView().videoView.getVideoView();
        return shadowOf(view);
    }

    @Test
    public void watchedVideoRewardsThenCloses() throws Exception {
        RewardVideoActivity activity = show("{\"adId\":\"a1\",\"adType\":9,\"material\":{\"videoUrl\":\"file:///ad.mp4\"},"
                + "\"videoConfig\":{\"rewardTime\":30,\"closeShowPercent\":80,\"checkInterval\":5}}");
        ShadowVideoView video = video(activity);
        // A null player is enough here: being prepared gives "show", and with rewardTime 30 no
        // reward yet.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(List.of("show"), events);
        // Completion gives the reward even though the clock never reached rewardTime.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(List.of("show", "reward"), events);
        activity.getRewardView().onCloseClick();
        // The close is only heard after the main looper runs its queued work, so idling must come
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "reward", "close"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void zeroRewardTimeRewardsAtStart() throws Exception {
        // With rewardTime 0 the reward comes at once when the video is prepared, right after
        // "show".
        RewardVideoActivity activity = show("{\"adId\":\"a2\",\"material\":{\"videoUrl\":\"file:///ad.mp4\"},"
                + "\"videoConfig\":{\"rewardTime\":0,\"checkInterval\":5}}");
        video(activity).getOnPreparedListener().onPrepared(null);
        assertEquals(List.of("show", "reward"), events);
    }

    @Test
    public void playErrorReportsAndLetsTheUserLeave() throws Exception {
        RewardVideoActivity activity = show("{\"adId\":\"a3\",\"material\":{\"videoUrl\":\"file:///ad.mp4\"},"
                + "\"videoConfig\":{\"rewardTime\":30,\"checkInterval\":5}}");
        // An error before prepare gives no "show"; the close button still works and the only event
        // is "close".
        video(activity).getOnErrorListener().onError(null, 1, 0);
        activity.getRewardView().onCloseClick();
        assertEquals(List.of("close"), events);
    }

    @Test
    public void videoPlaysOnceSoItsEndIsHeard() throws Exception {
        RewardVideoActivity activity = show("{\"adId\":\"a4\",\"material\":{\"videoUrl\":\"file:///ad.mp4\"},"
                + "\"videoConfig\":{\"rewardTime\":30,\"checkInterval\":5}}");
        // A real MediaPlayer is passed so the settings the prepared handler applies to it can be
        // read back.
        MediaPlayer player = new MediaPlayer();
        video(activity).getOnPreparedListener().onPrepared(player);
        assertFalse("a looping player never completes", player.isLooping());
    }

    @Test
    public void videoWithoutAStuckCheckPlaysOn() throws Exception {
        // checkInterval 0, where the other tests use 5.
        RewardVideoActivity activity = show("{\"adId\":\"a5\",\"material\":{\"videoUrl\":\"file:///ad.mp4\"},"
                + "\"videoConfig\":{\"rewardTime\":30,\"checkInterval\":0}}");
        video(activity).getOnPreparedListener().onPrepared(null);
        // Advancing the main looper by three seconds must add no callback: after "show" nothing is
        // reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("show"), events);
    }
}
