/*
 * Drives a full-screen rewarded video ad: it binds an ad item to a template-built view tree, plays
 * the video, grants the reward once, and then moves to an end card, an end page or a closed
 * Activity. bindAd reads the video config, looks up named template views and starts playback. From
 * then on, player callbacks in videoCallback update shared state such as rewarded, closeAvailable,
 * playError, needResume and currentPosition, and they switch the countdown and close views.
 * Template taps arrive through process, and panel or component clicks arrive through their
 * callbacks; all of these funnel into the click helpers that open the ad and report the click.
 * Video end, skip and close paths meet in onVideoEnd and finishAd.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.extend.dialog.AdDialogBuilder;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdRankItem;
import com.vivo.ad.model.AdScoreInfo;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.AdWrapper;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdClickInfo;
import com.vivo.mobilead.model.report.AdModel;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.component.ClickHandler;
import com.vivo.mobilead.unified.base.vaf.VafParseUtils;
import com.vivo.mobilead.unified.base.lottie.LottieNativeView;
import com.vivo.mobilead.unified.base.lottie.RatingView;
import com.vivo.mobilead.unified.base.component.widget.SliderView;
import com.vivo.mobilead.unified.base.lottie.TextAdView;
import com.vivo.mobilead.unified.base.component.widget.VideoProgressView;
import com.vivo.mobilead.unified.base.message.MessageCodes;
import com.vivo.mobilead.unified.base.view.LoadingView;
import com.vivo.mobilead.unified.base.view.PanelView;
import com.vivo.mobilead.unified.base.view.VideoPanelView;
import com.vivo.mobilead.unified.base.view.panel.AdPanel;
import com.vivo.mobilead.unified.base.view.panel.callback.PanelCallback;
import com.vivo.mobilead.unified.base.view.panel.model.Item;
import com.vivo.mobilead.unified.base.view.landing.AdCardController;
import com.vivo.mobilead.unified.base.view.landing.ComponentListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdFlagUtil;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdStyleUtil;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ResourceUtil;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoPlayCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.ad.splash.util.decoder.u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2;
import app.ad.splash.util.decoder.u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2;

/**
 * Acts as the event processor for the template tree and as the click handler for the interaction
 * view, so virtual-view taps and shake or interaction clicks both reach this class.
 */
public class RewardVideoAdView extends BaseRewardView implements IEventProcessor, ClickHandler {
    /**
     * Overwritten on every progress callback with the player's reported total in milliseconds;
     * used as the total when videoView has already been removed.
     */
    public long duration;//总时长
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public ViewBase videoLayer;
    public VideoProgressView videoView;
    public TextAdView textAdView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage tagImage;
    private NativeText closeText;
    private NativeText countdownText;
    private NativeLine countdownDivider;
    public LottieNativeView interactionView;
    public SliderView muteView;
    public AdItem adItem;
    public BackUrlInfo backUrlInfo;
    /**
     * Single-thread scheduler created on each video start to poll for the first non-zero position;
     * stopVideo shuts it down.
     */
    private ScheduledExecutorService playCheckExecutor;
    public String sourceAppend;
    private boolean renderReported;
    public int adSource;
    public int jumpResult;
    /**
     * Tracks window focus so buffering or network recovery can defer a start until the window is
     * focused again.
     */
    private boolean windowFocused;
    public String requestId;
    private String interactionType;
    //点击位置
    private int touchX, touchY;
    private String videoUrl;
    public boolean completed;//如果被置True ，表示播放结束
    private boolean playError;
    /**
     * Taken from the video config flags in bindAd; it selects which branch of handleSkip runs.
     */
    public boolean skipClosesAd;
    private boolean endCardOnReturn;
    private AdDialog feedbackDialog;
    public boolean dialogShowing;
    /**
     * Set when playback cannot continue right now (no network on error, or buffering while
     * unfocused); consumed by onWindowFocusChanged or resume, which restart the player.
     */
    private boolean needResume;
    /**
     * Player pause position saved on a video error, so resume can seek back to it after releasing
     * the player.
     */
    private long resumePosition;
    public long currentPosition;//当前播放的位置
    private boolean hasEndCard;
    public boolean muted;
    private boolean videoEnded;
    private boolean componentFailed;
    private boolean componentLoaded;
    /**
     * Flips from false to true at most once per ad, guarded by a check in every path that grants
     * the reward, so onRewardVerify fires at most once through those paths.
     */
    public volatile boolean rewarded;
    /**
     * Becomes true once enough of the video has played or an error occurs; it lets the skip action
     * open the panel instead of ending the video.
     */
    private boolean closeAvailable;
    public boolean componentReady;
    /**
     * Percentage of the video after which the countdown and close views appear; this default and
     * the two below are replaced from the video config in bindAd.
     */
    private int closeShowPercent = 80;
    private int stuckCheckInterval = 5;
    private int rewardSeconds = 30;
    /**
     * Counts progress callbacks so the stall check runs only on every stuckCheckInterval-th
     * callback.
     */
    private int progressTicks = 0;
    /**
     * Position in milliseconds seen at the previous stall check, compared with the current
     * position to detect a stalled player.
     */
    private long lastCheckedPosition = 0;
    /**
     * Seconds shown by the countdown, the shorter of the video length and rewardSeconds; filled
     * when the player is prepared.
     */
    private int countdownSeconds = 0;
    /**
     * Main-thread handler used to delay the switch to the secondary end-card state.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in seconds before the end card moves to its secondary state; it is multiplied by 1000
     * when posted.
     */
    private long endCardDelay = 0;
    /**
     * Gates process: while false, template events are swallowed. It is false from bindAd until the
     * player is prepared or fails, and briefly near the end of the video.
     */
    private boolean eventsEnabled = false;
    private boolean muteToggleEnabled = true;
    private boolean startReported = false;
    /**
     * Remembers whether the current end card was shown after the video ended (true) or over a
     * paused video (false); onCloseClick uses it to choose between closing and returning to the
     * video.
     */
    private boolean endCardFullScreen = false;
    private boolean originalSound = true;        // 视频素材是否原声
    private Context hostContext;
    private AdWrapper adWrapper;
    private int adType;
    /**
     * True only for adType 45; it decides how the end-card component treats load failures and
     * clicks.
     */
    private boolean fullScreen;
    private LoadingView tipView;
    private AdPanel<AdItem> panel;
    public AdCardController cardController;

    /**
     * Builds the tip view, a default panel and the card controller up front, so methods that touch
     * them need no null checks before bindAd; bindAd may replace the panel with one matching the
     * ad's config.
     */
    public RewardVideoAdView(Context context, AdWrapper adViewHolder, int adType) {
        super(context);
        this.hostContext = context;
        this.adWrapper = adViewHolder;
        this.adType = adType;
        this.fullScreen = (adType == 45);
        this.tipView = new LoadingView(context);
        panel = new PanelView(context);
        cardController = new AdCardController(context);
    }

    /**
     * Receives the outcome of a click jump. Each branch returns true after it has shown the end
     * card or opened the end page itself, and false when it left the result alone.
     */
    private AdClickUtils.AdClickCallback clickCallback = new AdClickUtils.AdClickCallback() {

        @Override
        public boolean onJumpResult(AdItem item, boolean jumped) {
            // When the jump did not happen, an end card takes priority; otherwise an app ad goes
            // to the end page, with the flag set that marks it as opened on return.
            if (!jumped) {
                if (hasEndCard) {
                    showEndCard(false, 1);
                    return true;
                }
                if (item.isAppAd()) {
                    endCardOnReturn = true;
                    openEndPage(false, 1);
                    return true;
                }
            }
            AdScoreInfo appInfo = item.getAppInfo();
            // A jump that did happen with jump type 1 still shows the end card when one exists.
            if (jumped && hasEndCard && appInfo != null && appInfo.getJumpType() == 1) {
                showEndCard(false, 1);
                return true;
            }
            // With jump type 1 and no end card, an app ad whose package is not installed falls
            // back to the end page.
            if (jumped && appInfo != null && appInfo.getJumpType() == 1 && item.isAppAd()
                    && !AdJumpUtil.isAppInstalled(hostContext, appInfo.getPackageName())) {
                endCardOnReturn = true;
                openEndPage(false, 1);
                return true;
            }
            return false;
        }

        @Override
        public void onJumpComplete(AdItem item) {
            if (hasEndCard) {
                showEndCard(false, 1);
            } else {
                openEndPage(false, 1);
            }
        }

    };

    /**
     * Shared by the panel and the flag dialog so that any dialog pauses the ad while shown and
     * resumes it when dismissed.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShow();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismiss();
        }
    };

    /**
     * 处理播放器播放时相关回调
     */
    public VideoPlayCallback videoCallback = new VideoPlayCallback() {

        // Lets the near-end branch of onProgress schedule the event re-enable only once; it is
        // never reset, so later near-end ticks do not post again.
        public boolean enableScheduled = false;

        public Runnable enableEventsRunnable = new Runnable() {
            @Override
            public void run() {
                enableEvents();
            }
        };

        @Override
        public void onVideoError(int what, int extra, String msg) {
            closeAvailable = true;
            playError = true;
            enableEvents();
            showCloseButton();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(MessageCodes.adjustCodeA(what), msg));
            }
            if (videoView != null) {
                resumePosition = videoView.getPausePosition();
            }

            if (!NetUtils.isConnected(RewardVideoAdView.this.getContext())) {
                needResume = true;
            }

            ErrorReporter.reportVideoError(adItem, 1, sourceAppend, requestId);
        }

        @Override
        public void onVideoPrepared() {
            updateCountdownTotal();
            updateCountdown(countdownSeconds, 0L);
            enableEvents();
        }

        @Override
        public void onVideoCompletion() {
            handleVideoComplete();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            if (videoView != null) {
                videoView.onVideoStarted();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }

            if (rewardListener != null) {
                rewardListener.onAdShow();
            }
            if (!rewarded && rewardSeconds == 0) {
                rewarded = true;
                if (null != rewardListener) {
                    rewardListener.onRewardVerify();
                }
                showCloseButton();
            }

            ErrorReporter.reportVideoStart(adItem, sourceAppend, requestId, "" + BaseParser.Config.mode);

            if (!startReported) {
                startReported = true;
                AdEventReporter.report(adItem, AdModel.VIDEO_START, sourceAppend);
            }
            showStartTip();
            startPlayCheck();
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (videoView != null && percent != 0) {
                if (windowFocused) {
                    videoView.start();
                } else {
                    needResume = true;
                }
            }
        }

        @Override
        public void onProgress(long position, long total) {
            currentPosition = position;
            duration = total;
            if (total - position <= 500L) {
                disableEvents();
                if (!enableScheduled) {
                    enableScheduled = true;
                    RewardVideoAdView.this.postDelayed(enableEventsRunnable, 500L);
                }
            }

            progressTicks++;

            // 每隔若干次回调检查播放位置是否前进，未前进则视为卡住
            if (stuckCheckInterval > 0 && progressTicks % stuckCheckInterval == 0) {
                if (Math.abs(lastCheckedPosition - position) < 1000L) {
                    stopVideo();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221,
                                u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 37)));
                    }
                    if (videoView != null) {
                        videoView.onPlayError();
                    }
                    onVideoEnd(adItem);
                    return;
                }
                lastCheckedPosition = position;
            }

            // Whole seconds played are compared with rewardSeconds. With 30, a position of 29999
            // gives 29 and no reward, while 30000 gives 30 and grants it and shows the close
            // button.
            if (!rewarded && position / 1000L >= rewardSeconds) {
                rewarded = true;
                if (null != rewardListener) {
                    rewardListener.onRewardVerify();
                }
                showCloseButton();
            }

            // The countdown stops updating once rewarded, because showCloseButton has already
            // hidden it.
            if (!rewarded) {
                updateCountdown(countdownSeconds, position / 1000L);
            }

            // Adding one second makes the close area appear slightly before the threshold.
            // Example: total 20000 and percent 80 need position + 1000 > 16000, so position above
            // 15000. A rewarded user gets the close button; otherwise the countdown shows
            // alongside the close text.
            if (!closeAvailable && (float) (position + 1000L) / total > closeShowPercent / 100.0F) {
                closeAvailable = true;
                if (rewarded) {
                    showCloseButton();
                } else {
                    showCountdown();
                }
            }
        }

        @Override
        public void onRenderStart() {
            if (!renderReported) {
                renderReported = true;
                long played = videoView == null ? 0L : videoView.getPlayedDuration();
                ErrorReporter.reportRenderStart(adItem, sourceAppend, requestId, "" + BaseParser.Config.mode, played, videoUrl);
            }
        }
    };

    //弹窗监听
    private AdDialog.DialogListener dialogListener = new AdDialog.DialogListener() {
        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    };

    /**
     * Opens the gate checked at the start of process.
     */
    private void enableEvents() {
        eventsEnabled = true;
    }

    /**
     * Grants the reward if it has not been granted yet and shows the close button. It returns true
     * only when this call granted it and a reward listener was there to hear it.
     */
    private boolean verifyReward() {
        boolean isRewarded = false;
        if (!rewarded) {
            rewarded = true;
            if (null != rewardListener) {
                rewardListener.onRewardVerify();
                isRewarded = true;
            }
            showCloseButton();
        }
        return isRewarded;
    }

    /**
     * Treats the ad as closable when the close text has visibility 1, the value this class uses
     * for shown, or when the card controller reports its action button visible; showBackTip uses
     * it to pick the tip text.
     */
    private boolean isCloseVisible() {
        if (closeText != null && closeText.getVisibility() == 1) {
            return true;
        }

        if (cardController.isActionButtonVisible()) {
            return true;
        }
        return false;
    }

    /**
     * With skipClosesAd, a rewarded user closes the ad, and an unrewarded one gets the panel over
     * the paused video. Otherwise a rewarded user ends the video, a user past the close threshold
     * or after an error sees the panel, and anyone else also ends the video.
     */
    private void handleSkip() {
        if (skipClosesAd) {
            if (rewarded) {
                closeAd();
            } else {
                if (videoView != null) {
                    videoView.pause();
                }
                showPanel();
            }
        } else {
            if (rewarded) {
                stopVideo();
                onVideoEnd(adItem);
                return;
            }
            if (closeAvailable || playError) {
                if (videoView != null) {
                    videoView.pause();
                }
                showPanel();
                return;
            }
            stopVideo();
            onVideoEnd(adItem);
        }
    }

    /**
     * Runs on the polling executor's thread once the position is first above zero; it sends both
     * the play report and the play event.
     */
    private void reportPlayStart() {
        ErrorReporter.reportPlay(adItem, sourceAppend, requestId, "" + BaseParser.Config.mode, 1, interactionType);
        AdEventReporter.report(adItem, AdModel.VIDEO_PLAY, sourceAppend);
    }

    /**
     * Closes the gate checked at the start of process.
     */
    private void disableEvents() {
        eventsEnabled = false;
    }

    /**
     * The countdown never exceeds the reward time. Example: a 15000 ms video with rewardSeconds 30
     * gives min(15, 30) = 15, and a 60000 ms video gives 30.
     */
    private void updateCountdownTotal() {
        if (videoView != null) {
            countdownSeconds = Math.min(videoView.getDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * 每隔100毫秒检查是否已开始播放，开始后上报一次
     */
    private void startPlayCheck() {
        // Polls every 100 ms starting at once; the task shuts down its own executor after the
        // first report, so the play report is sent once per executor.
        playCheckExecutor = new ScheduledThreadPoolExecutor(1);
        playCheckExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Falls back to the last progress position when the player view has been removed.
                int time = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
                if (time > 0) {
                    reportPlayStart();
                    playCheckExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Closes as an early close, which selects the close report without a description.
     */
    private void closeAd() {
        finishAd(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);
        touchX = (int) ev.getRawX();
        touchY = (int) ev.getRawY();
        return ret;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        this.windowFocused = hasWindowFocus;
        if (hasWindowFocus) {
            if (needResume && videoView != null) {
                videoView.start();
                needResume = false;
            }
        }
    }

    @Override
    public boolean process(EventData e) {
        if (e == null || e.mVB == null || e.mContainer == null) {
            return false;
        }
        if (!eventsEnabled) {
            return true;
        }

        String tag = e.mVB.getAction();
        int rx = e.rawX;
        int ry = e.rawY;
        int tx = e.x;
        int ty = e.y;

        // Builds a debug line with the action tag and both visibility values before any branch
        // runs.
        String s = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 249) + tag
                + u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 246) + e.mView.getVisibility()
                + u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 165) + e.mVB.decideFinalVisibility();
        VOpenLog.d(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 39), s);

        // For the click action, an optional JSON action parameter supplies an append code for the
        // click report; a parse failure is logged and the click still goes through with an empty
        // code.
        if (u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 72).equals(tag)) {
            boolean autoDL = e.mVB.isAutoDL();
            String appendCode = "";

            if (!TextUtils.isEmpty(e.mVB.getActionParam())) {
                String params = e.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(params)) {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        byte[] bs = new byte[9];
                        bs[0] = -27;
                        bs[1] = -119;
                        bs[2] = -32;
                        bs[3] = -125;
                        bs[4] = -24;
                        bs[5] = -87;
                        bs[6] = -37;
                        bs[7] = -66;
                        bs[8] = -33;
                        appendCode = JsonParserUtil.getString(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(bs,
                                134), jsonObject);
                    } catch (Exception e1) {
                        String msg = "" + e1.getMessage();
                        LogUtil.e(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 122), msg);
                    }
                }
            }

            handleAdClick(autoDL, null, rx, ry, tx, ty, appendCode, interactionType, clickCallback, AdClickInfo.INVALID);
        } else {
            // Any other non-empty tag is reported as a click with its own description from the
            // action parameter, but no jump is made.
            if (!com.vivo.advv.TextUtils.isEmpty(tag)) {
                boolean autoDL = e.mVB.isAutoDL();
                String desc = "";
                if (!TextUtils.isEmpty(e.mVB.getActionParam())) {
                    try {
                        JSONObject jsonObject = new JSONObject(e.mVB.getActionParam());
                        byte[] bs = new byte[9];
                        bs[0] = -60;
                        bs[1] = -88;
                        bs[2] = -63;
                        bs[3] = -94;
                        bs[4] = -55;
                        bs[5] = -120;
                        bs[6] = -6;
                        bs[7] = -97;
                        bs[8] = -2;
                        desc = JsonParserUtil.getString(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(bs,
                                167), jsonObject);
                    } catch (Exception e1) {
                        String msg = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 148)
                                + e1.getMessage();
                        LogUtil.e(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 208), msg);
                    }
                }
                ErrorReporter.reportClick(adItem, desc, rx, ry, tx, ty, jumpResult, sourceAppend, requestId,
                        "" + BaseParser.Config.mode, 1, "", autoDL, -1, interactionType);
            }
        }

        // This action opens a dialog only when the tag image is shown. Gravity type 1 is center, 2
        // bottom and 3 top, and any other value keeps center; the dim amount defaults to 0. The
        // method returns early here, so the checks below never see this tag.
        if (u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 125).equals(tag)) {
            if (tagImage != null && tagImage.getVisibility() == 1) {
                int gravity = Gravity.CENTER;
                float dimAmount = 0.0f;
                String params = e.mVB.getActionParam();
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        int gravityType = JsonParserUtil.getInt(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 253), jsonObject);
                        switch (gravityType) {
                            case 1:
                                gravity = Gravity.CENTER;
                                break;
                            case 2:
                                gravity = Gravity.BOTTOM;
                                break;
                            case 3:
                                gravity = Gravity.TOP;
                                break;
                        }
                        dimAmount = JsonParserUtil.getFloat(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 117), jsonObject);
                    } catch (Exception e1) {
                        String msg = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 196)
                                + e1.getMessage();
                        LogUtil.e(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 219), msg);
                    }
                }

                new AdDialogBuilder(hostContext)
                        .setAdItem(adItem)
                        .setSourceAppend(sourceAppend)
                        .setShowListener(showListener)
                        .setDismissListener(dismissListener)
                        .show(gravity, dimAmount);
            }
            return true;
        }
        // This action and the next look up the progress view by name and restart or pause it.
        if (u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 208).equals(tag)) {
            ViewBase virtualView = e.mContainer.getVirtualView();
            if (virtualView != null) {
                ViewBase videoProgressView = virtualView.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 247));
                if (videoProgressView instanceof VideoProgressView) {
                    ((VideoProgressView) videoProgressView).playFromStart();
                }
            }
        } else if (u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 162).equals(tag)) {
            ViewBase virtualView = e.mContainer.getVirtualView();
            if (virtualView != null) {
                ViewBase videoProgressView = virtualView.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 33));
                if (videoProgressView instanceof VideoProgressView) {
                    ((VideoProgressView) videoProgressView).pause();
                }
            }
        }
        // Flips the mute state and applies it to the player, then switches the slider icon to
        // match, but only when the named view really is a progress view.
        if (u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 232).equals(tag)) {
            if (!muteToggleEnabled) {
                return true;
            }
            ViewBase virtualView = e.mContainer.getVirtualView();
            if (virtualView != null) {
                ViewBase progressView = virtualView.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 33));
                if (progressView instanceof VideoProgressView) {
                    muted ^= true;
                    ((VideoProgressView) progressView).setMute(muted);
                    ViewBase muteBase = virtualView.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 116));
                    if (muteBase instanceof SliderView) {
                        SliderView muteSlider = (SliderView) muteBase;
                        if (muted) {
                            muteSlider.showMuted();
                        } else {
                            muteSlider.showUnmuted();
                        }
                    }
                }
            }
        } else if (u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 9).equals(tag)) {
            ErrorReporter.reportFeedbackClick(adItem, sourceAppend);
            showDialog(1);
        } else if (u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 226).equals(tag)) {
            ErrorReporter.reportFeedbackClick(adItem, sourceAppend);
            showDialog(0);
        } else if (u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 228).equals(tag)) {
            VOpenLog.w(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 131),
                    u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 18));
            onSkipClick();
        } else if (u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 195).equals(tag)) {
            VOpenLog.w(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 154),
                    u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 182));
            onCloseClick();
        }
        return true;
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.hide();
        }
    }

    public void showTip(String text) {
        if (tipView != null) {
            tipView.showText(text);
        }
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardListener = rewardVideoAdListener;
    }

    /**
     * Nothing is done on stop; pausing is left to pause.
     */
    @Override
    public void onStop() {

    }

    @Override
    public void destroy() {
        double shakeX = 0.0;
        double shakeY = 0.0;
        double shakeZ = 0.0;
        if (interactionView != null) {
            shakeX = interactionView.getShakeX();
            shakeY = interactionView.getShakeY();
            shakeZ = interactionView.getShakeZ();
        }
        ErrorReporter.reportDestroy(adItem, sourceAppend, shakeX, shakeY, shakeZ);
        stopVideo();
        cardController.destroyComponent();
        if (adWrapper != null) adWrapper.destroy();
    }

    @Override
    public void onBackPressed() {
        showBackTip();
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
        cardController.stopComponent();
    }

    @Override
    public void resume() {
        if (dialogShowing || playError) {
            return;
        }
        if (needResume && videoView != null) {
            needResume = false;
            videoView.release();
            videoView.seekTo(resumePosition);
        }

        if (!cardController.isPrimaryVisible()) {
            if (videoView != null) {
                videoView.resume();
            }
        } else {
            cardController.resumeComponent();
        }
    }

    /**
     * Grants the reward if it has not happened yet and reports completion with the best known
     * position and length. The end event is sent only once, and then the same stop-and-end path as
     * skip runs.
     */
    public void handleVideoComplete() {
        if (!rewarded) {
            rewarded = true;
            if (null != rewardListener) {
                rewardListener.onRewardVerify();
            }
            showCloseButton();
        }
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        // After removeVideoView these fall back to the last values from onProgress, cast to int.
        int currP = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        int totalT = videoView == null ? (int) duration : videoView.getDuration();
        ErrorReporter.reportVideoComplete(adItem, currP, totalT, 1, sourceAppend, requestId);
        if (!completed) {
            completed = true;
            AdEventReporter.report(adItem, AdModel.VIDEO_END, sourceAppend);
        }
        stopVideo();
        onVideoEnd(adItem);
    }

    /** The card's action button pauses a playing video and resumes a paused one. */
    public void togglePlayback() {
        if (videoView == null) {
            return;
        }
        if (videoView.getVideoView().isPlaying()) {
            videoView.pause();
        } else {
            videoView.resume();
        }
    }

    /**
     * Public entry for the skip action, shared by the template event and other callers.
     */
    public void onSkipClick() {
        handleSkip();
    }

    /**
     * Clears the dialog flag before calling resume, since resume returns early while it is set.
     */
    public void onDialogDismiss() {
        dialogShowing = false;
        resume();
    }

    /**
     * Public alias for an early close.
     */
    public void close() {
        closeAd();
    }

    /**
     * Sets the flag before pausing so a resume fired during the show is ignored.
     */
    public void onDialogShow() {
        dialogShowing = true;
        pause();
    }

    @Override
    public void onViewClick(ViewBase vb, boolean autoDL, String appendCode, int rawX, int rawY, int x, int y) {
        handleAdClick(autoDL, null, rawX, rawY, x, y, appendCode, interactionType, clickCallback, AdClickInfo.INVALID);
    }

    @Override
    public void onShakeClick(ViewBase vb, boolean autoDL, String appendCode, int type, double amount, int rawX, int rawY, int x, int y) {
        handleAdClick(autoDL, null, rawX, rawY, x, y, appendCode, interactionType, clickCallback, AdClickInfo.OTHER);
    }

    @Override
    public void onInteractionClick(ViewBase vb, AdInfo adInfo, boolean autoDL) {
        String appendCode = VafParseUtils.getActionString(vb);
        handleAdClick(autoDL, adInfo, -999, -999, -99, -999, appendCode, interactionType, clickCallback, AdClickInfo.MANUAL_MARK);
    }

    public void onCloseClick() {
        // A full-screen end card, or an ad without one, closes the Activity and reports the close.
        // An end card shown over a paused video is dismissed instead, and playback and the
        // animation resume. Errors are logged rather than thrown.
        try {
            if (endCardFullScreen || !hasEndCard) {
                if (interactionView != null)
                    interactionView.stopAnimation();
                finishAd(true);
                ErrorReporter.reportClose(adItem, sourceAppend);
            } else {
                if (interactionView != null)
                    interactionView.resumeAnimation();
                if (videoView != null)
                    videoView.resume();
                showVideoLayer();
                cardController.hidePrimary();
            }
        } catch (Exception e) {
            String msg = u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 75)
                    + e.getMessage();
            LogUtil.e(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 201), msg);
        }
    }

    /**
     * Uses visibility 2, the value this class uses for hidden.
     */
    public void hideVideoLayer() {
        if (videoLayer != null) {
            videoLayer.setVisibility(2);
        }
    }

    public void stopVideo() {
        // Re-enables mute toggling and hides the tip before releasing the player; an exception
        // from shutting down the executor is swallowed so the stop always completes.
        muteToggleEnabled = true;
        hideTip();
        if (videoView != null) {
            videoView.release();
        }
        try {
            if (playCheckExecutor != null) {
                playCheckExecutor.shutdown();
            }
        } catch (Exception e) {

        }
    }

    /**
     * After this, videoView is null and every caller falls back to currentPosition and duration;
     * calling it again does nothing.
     */
    public void removeVideoView() {
        if (videoView != null) {
            videoView.release();
            videoView.setVisibility(2);
            videoView = null;
        }
    }

    public void showBackTip() {
        // No tip is shown once the video has ended. The text depends on whether a close control is
        // visible.
        if (videoEnded || getContext() == null) {
            return;
        }
        String desc;
        if (isCloseVisible()) {
            desc = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 111);
        } else {
            desc = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 227);
        }
        showTip(desc);
    }

    /**
     * Hides the countdown and its divider and shows the close text, changing each view only when
     * its visibility differs.
     */
    public void showCloseButton() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }

        if (countdownDivider != null && countdownDivider.getVisibility() != 2) {
            countdownDivider.setVisibility(2);
        }
        if (closeText != null && closeText.getVisibility() != 1) {
            closeText.setVisibility(1);
        }
    }

    public void showVideoLayer() {
        if (videoLayer != null) {
            videoLayer.setVisibility(1);
        }
    }

    /**
     * Installs a fresh callback each time the panel opens. 501 closes, 502 resumes the video, 503
     * and 505 perform item or button clicks that also grant the reward, and 504 closes when an ad
     * is bound.
     */
    public void showPanel() {
        //添加转化信息监听
        panel.setPanelCallback(new PanelCallback() {

            @Override
            public void onPanelClick(int clickType, Item item, AdClickInfo adClickInfo) {
                AdItem ad = adItem;
                switch (clickType) {
                    case 501: {
                        closeAd();
                        break;
                    }
                    case 502: {
                        RewardVideoAdView.this.resume();
                        break;
                    }
                    case 503: {
                        if (ad == null || item == null) {
                            return;
                        }
                        onPanelItemClick(item.getX(), item.getY(), clickType, adItem, adClickInfo);
                        break;
                    }
                    case 504: {
                        if (ad == null) {
                            return;
                        }
                        RewardVideoAdView.this.close();
                        break;
                    }
                    case 505: {
                        if (ad == null) return;
                        onPanelButtonClick(item.getX(), item.getY(), clickType, ad, adClickInfo);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        panel.setDismissListener(dismissListener);
        panel.setShowListener(showListener);
        panel.show();
    }

    @Override
    public void bindAd(final AdItem adItem, BackUrlInfo backUrlInfo, final String sourceAppend, int adSource, int renderType) {
        this.adItem = adItem;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.requestId = adItem.getRequestId();
        this.adSource = adSource;

        this.hasEndCard = AdCheckUtil.hasEndCard(adItem);

        if (adItem != null) {
            if (adItem.getVideoConfig() != null) {
                if (hostContext != null) {
                    // Panel style 1 with any panel type other than 1 selects the video panel;
                    // every other config keeps the plain panel.
                    if (adItem.getVideoConfig().getPanelStyle() == 1 && adItem.getVideoConfig().getPanelType() != 1) {
                        panel = new VideoPanelView(hostContext);
                    } else {
                        panel = new PanelView(hostContext);
                    }
                }
            }
            if (panel != null) {
                panel.bind(adItem);
            }
        }

        // Taps are ignored from bind until the player is prepared or reports an error.
        disableEvents();

        AdVideoInfo adVideoInfo = adItem.getVideoConfig();
        if (adVideoInfo != null) {
            // Config values are read before initViews, because initViews starts the video, which
            // reads originalSound and later rewardSeconds and the close threshold. Example: a
            // reward time of 15 overrides the default 30.
            this.skipClosesAd = AdJumpUtil.getFlag(adVideoInfo.getFlags(), 3) == 1;
            this.closeShowPercent = adVideoInfo.getCloseShowPercent();
            this.stuckCheckInterval = adVideoInfo.getCheckInterval();
            adVideoInfo.getProgressInterval();
            this.rewardSeconds = adVideoInfo.getRewardTime();
            this.endCardDelay = adVideoInfo.getEndCardDelay();
            this.originalSound = adVideoInfo.isOriginalSound();
        }

        // The controller must be bound before initViews, which hands it the view tree and asks it
        // for rating and download views.
        cardController.bindAd(adItem, sourceAppend, backUrlInfo, adSource, renderType);
        initViews(adItem, null, hostContext);
        cardController.setComponentEnabled(hasEndCard);
        cardController.setComponentActive(fullScreen);
        cardController.setComponentListener(new ComponentListener() {
            private boolean reported = false;

            @Override
            public void onLoadFailed(String message) {
                if (fullScreen) {
                    componentReady = false;
                } else {
                    componentFailed = true;
                    if (!reported) {
                        ErrorReporter.reportMonitor(RewardVideoAdView.this.adItem,
                                u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 243),
                                sourceAppend, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoaded() {
                componentReady = true;
                componentLoaded = true;
            }

            @Override
            public void onComponentClick(int clickType, boolean reportUrlStatus, AdClickInfo adClickInfo) {
                if (fullScreen) {
                    reportPositionClick(-999, -999, -999, -999, 0.0, 0.0, 6, 1, false, "", reportUrlStatus, -1, adClickInfo);
                    if (null != rewardListener) {
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        // Starts the component in state 0; showEndCard later resets it to 0 before applying the
        // real source.
        cardController.setComponentState(0);
    }

    /**
     * Shows the countdown, divider and close text together; showCloseButton later hides the first
     * two.
     */
    public void showCountdown() {
        if (countdownText != null && countdownText.getVisibility() != 1)
            countdownText.setVisibility(1);

        if (countdownDivider != null && countdownDivider.getVisibility() != 1)
            countdownDivider.setVisibility(1);

        if (closeText != null && closeText.getVisibility() != 1)
            closeText.setVisibility(1);
    }

    public void showStartTip() {
        if (tipView == null) {
            return;
        }
        tipView.showText(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 151));
    }

    /**
     * Finds each template view by name and casts it only when it has the expected type, so a
     * template missing a view leaves that field null. The event processor is registered, the
     * container added and the video started only when the wrapper has a context.
     */
    private void initViews(AdItem adItem, AdParams params, Context context) {
        if (params != null) {
            sourceAppend = params.getSourceAppend();
        }
        if (params != null) {
            params.getVideoPolicy();
        }
        View view = adWrapper.getView();
        if (view instanceof IContainer) {
            ViewBase virtualView = ((IContainer) view).getVirtualView();
            if (virtualView != null) {
                // The video layer is made visible before anything else, and onVideoEnd or
                // showEndCard hide it later.
                ViewBase layer = virtualView.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 156));
                videoLayer = layer;
                if (layer != null) {
                    layer.setVisibility(1);
                }
                cardController.bindViews(this, virtualView);
                ViewBase progressBase = virtualView.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 63));
                // The player view is configured with the material's size, logo, text, sound policy
                // and mute state before startVideo sets its callback and starts it.
                if (progressBase instanceof VideoProgressView) {
                    VideoProgressView progressView = (VideoProgressView) progressBase;
                    videoView = progressView;
                    progressView.setAutoStart(true);
                    AdMaterial material = adItem.getVideo();
                    if (material != null) {
                        progressView.setVideoWidth(material.getWidth());
                        progressView.setVideoHeight(material.getHeight());
                    }
                    progressView.setAdLogo(adItem.getAdLogo());
                    progressView.setAdText(adItem.getAdText());
                    if (!originalSound) {
                        progressView.setVolumeEnabled(false);
                    }
                    progressView.setLooping(false);
                    progressView.setMute(muted);
                }
                // The mute slider is shown only for material type 4 and hidden for every other
                // type.
                int showMuteIcon = AdStyleUtil.getMaterialType(adItem) == 4 ? 1 : 0;
                ViewBase muteBase = virtualView.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 215));
                if (muteBase instanceof SliderView) {
                    SliderView slider = muteView = (SliderView) muteBase;
                    if (showMuteIcon != 0) {
                        String mutedIcon = slider.getMutedIcon();
                        String unmutedIcon = muteView.getUnmutedIcon();
                        // If either icon name is empty, both default names are used, so the icons
                        // always come as a pair; icons are set only when both bitmaps load.
                        if (com.vivo.advv.TextUtils.isEmpty(mutedIcon) || com.vivo.advv.TextUtils.isEmpty(unmutedIcon)) {
                            mutedIcon = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{},
                                    17);
                            unmutedIcon = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 235);
                        }
                        Bitmap mutedBitmap = ResourceUtil.getBitmap(context, mutedIcon);
                        Bitmap unmutedBitmap = ResourceUtil.getBitmap(context, unmutedIcon);
                        if (mutedBitmap != null && unmutedBitmap != null) {
                            muteView.setIcons(new Bitmap[]{mutedBitmap, unmutedBitmap});
                        }
                        if (muted) {
                            muteView.showMuted();
                        } else {
                            muteView.showUnmuted();
                        }
                    } else {
                        muteBase.setVisibility(2);
                    }
                }
                // These fill the template views; each one tolerates missing views.
                initAppInfo(virtualView, adItem, context);
                initCountdownViews(virtualView);
                initAppDetailViews(virtualView, adItem);
                initScoreViews(virtualView, adItem, context);
                cardController.applyRating(context);
                ViewBase textBase = virtualView.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 235));
                if (textBase instanceof TextAdView) {
                    textAdView = (TextAdView) textBase;
                    textAdView.setAdData(adItem);
                }
                cardController.bindDownloadView();
                // The interaction view supplies the interaction type used in every click report,
                // and receives this class as its click handler.
                ViewBase interactionBase = virtualView.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 90));
                if (interactionBase instanceof LottieNativeView) {
                    interactionView = (LottieNativeView) interactionBase;
                    interactionType = interactionView.getInteractionType();
                    interactionView.setClickHandler(this);
                    ViewBase targetView = virtualView.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 97));
                    interactionView.bindAd(this.adItem, targetView);
                }
            }
            if (adWrapper != null) {
                VafContext vafContext = adWrapper.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    startVideo(adItem);
                }
            }
        }
    }

    private void initAppInfo(ViewBase vaf, final AdItem adItem, final Context context) {
        // Caches the title, icon and tag views from the info layout and fills them from the ad.
        ViewBase infoLayout = vaf.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 253));
        if (infoLayout != null) {
            ViewBase titleView = infoLayout.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 84));
            if (titleView instanceof NativeText) {
                titleText = (NativeText) titleView;
            }
            ViewBase iconView = infoLayout.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 137));
            if (iconView instanceof NativeImage) {
                iconImage = (NativeImage) iconView;
            }
        }

        String title = adItem.getTitle();
        String desc = adItem.getDescription();
        if (desc == null) {
            desc = "";
        }
        Bitmap icon = DiskCache.getInstance().getBitmap(adItem.getIconUrl());
        // 没有图标时把截短的标题拼到描述前
        if (icon == null && !TextUtils.isEmpty(title)) {
            if (StringUtil.containsChinese(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else {
                if (title.length() > 8) {
                    title = title.substring(0, 8);
                }
            }
            desc = title + desc;
        }
        setAppInfo(desc, icon);

        ViewBase tagView = null;
        if (infoLayout != null) {
            tagView = infoLayout.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 129));
        }

        if (tagView instanceof NativeImage) {
            NativeImage flag = (NativeImage) tagView;
            tagImage = flag;
            // A default drawable is set only when the template gave the tag image no source.
            if (com.vivo.advv.TextUtils.isEmpty(flag.getSrc())) {
                flag.setImageDrawable(ResourceUtil.getDrawable(context,
                        u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 63)), true);
            }
        }

        // The card gets the same merged text and icon as the video layer.
        cardController.setTitleAndLogo(desc, icon);
    }

    /**
     * A missing icon hides the icon view instead of leaving it empty; an empty description leaves
     * the template text in place.
     */
    public void setAppInfo(String desc, Bitmap icon) {
        if (icon != null && iconImage != null) {
            iconImage.setBitmap(icon);
        } else {
            if (iconImage != null)
                iconImage.setVisibility(2);
        }
        if (titleText != null && !TextUtils.isEmpty(desc)) {
            titleText.setText(desc);
        }
    }

    /**
     * The close text, divider and countdown start hidden and are revealed by the progress
     * callbacks. The close text gets a default only when the template left it empty.
     */
    private void initCountdownViews(ViewBase vaf) {
        ViewBase closeView = vaf.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 156));
        if (closeView instanceof NativeText) {
            closeView.setVisibility(2);
            closeText = (NativeText) closeView;
            if (com.vivo.advv.TextUtils.isEmpty(closeText.getText())) {
                closeText.setText(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 220));
            }
        }
        ViewBase lineView = vaf.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{},
                151));
        if (lineView instanceof NativeLine) {
            lineView.setVisibility(2);
            countdownDivider = (NativeLine) lineView;
        }
        ViewBase countdownView = vaf.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 222));
        if (countdownView instanceof NativeText) {
            countdownView.setVisibility(2);
            countdownText = (NativeText) countdownView;
        }
    }

    /**
     * Resets videoUrl first, so render reports show an empty URL when there is no material.
     * Nothing plays without a URL or a player view. The callback is set before start so the first
     * events are not missed.
     */
    private void startVideo(final AdItem adItem) {
        AdMaterial material = adItem.getVideo();
        videoUrl = "";
        if (material == null) return;
        videoUrl = material.getVideoUrl();
        VideoProgressView progressView = videoView;
        if (TextUtils.isEmpty(videoUrl) || progressView == null) {
            return;
        }
        progressView.setVideoWidth(material.getWidth());
        progressView.setVideoHeight(material.getHeight());
        progressView.setAdLogo(adItem.getAdLogo());
        progressView.setAdText(adItem.getAdText());
        progressView.setMute(muted);
        progressView.setVideoCallback(videoCallback);
        progressView.start();
        progressView.playFromStart();
    }

    /**
     * With score info, the score is limited to the range 4 to 5, so 3.2 shows as 4.0 and 5.6 as
     * 5.0; the text uses float formatting, giving "4.0". Without score info, all five views are
     * hidden.
     */
    private void initScoreViews(ViewBase vaf, AdItem adItem, Context context) {
        AdScoreInfo scoreInfo = adItem.getAppInfo();

        ViewBase star = vaf.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 51));
        ViewBase scoreText = vaf.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 240));
        ViewBase extraView = vaf.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 129));
        ViewBase labelText = vaf.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 108));
        ViewBase arrowView = vaf.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 15));
        if (scoreInfo != null) {
            float score = 5.0f;
            if (scoreInfo != null) {
                // 评分限制在 4 到 5 之间
                score = scoreInfo.getScore();
                if (score < 4.0f) {
                    score = 4.0f;
                }
                if (score > 5.0f) {
                    score = 5.0f;
                }
            } else {
                score = 4.0f;
            }
            if (star instanceof RatingView) {
                RatingView ratingView = (RatingView) star;
                ratingView.setRating(score);
            }
            if (scoreText instanceof NativeText) {
                NativeText nativeText = (NativeText) scoreText;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    // Template text wins; the score is written only into an empty text view.
                    nativeText.setText("" + score);
                }
            }
            if (labelText instanceof NativeText) {
                NativeText nativeText = (NativeText) labelText;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    String label = scoreInfo.getLabel();
                    // The label gets a suffix appended only when it is non-empty.
                    if (!com.vivo.advv.TextUtils.isEmpty(label)) {
                        nativeText.setText(label
                                + u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 156));
                    }
                }
            }
            if (arrowView instanceof NativeImage) {
                NativeImage imageView = (NativeImage) arrowView;
                if (com.vivo.advv.TextUtils.isEmpty(imageView.getSrc())) {
                    imageView.setImageDrawable(ResourceUtil.getDrawable(context,
                            u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 145)), true);
                }
            }
        } else {
            if (star != null) {
                star.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (extraView != null) {
                extraView.setVisibility(2);
            }
            if (labelText != null) {
                labelText.setVisibility(2);
            }
            if (arrowView != null) {
                arrowView.setVisibility(2);
            }
        }
    }

    /**
     * When the app info does not pass validation, all six detail views are hidden. Otherwise each
     * text view the template left empty is filled from the app info.
     */
    private void initAppDetailViews(ViewBase vaf, AdItem adItem) {
        ViewBase nameView = vaf.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 203));
        ViewBase versionView = vaf.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 127));
        ViewBase sizeView = vaf.findViewBaseByName(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 116));
        ViewBase firstLinkView = vaf.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 240));
        ViewBase secondLinkView = vaf.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 127));
        ViewBase developerView = vaf.findViewBaseByName(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 150));

        if (!AdValidator.isAppInfoValid(adItem)) {
            if (nameView != null) {
                nameView.setVisibility(2);
            }
            if (versionView != null) {
                versionView.setVisibility(2);
            }
            if (sizeView != null) {
                sizeView.setVisibility(2);
            }
            if (firstLinkView != null) {
                firstLinkView.setVisibility(2);
            }
            if (secondLinkView != null) {
                secondLinkView.setVisibility(2);
            }
            if (developerView != null) {
                developerView.setVisibility(2);
            }
        } else {
            AdScoreInfo appInfo = adItem.getAppInfo();
            if (nameView instanceof NativeText) {
                NativeText nativeText = (NativeText) nameView;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(appInfo.getAppName());
                }
            }
            if (versionView instanceof NativeText) {
                NativeText nativeText = (NativeText) versionView;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 254) + appInfo.getVersion());
                }
            }
            if (sizeView instanceof NativeText) {
                NativeText nativeText = (NativeText) sizeView;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    // Size is divided by 1024 with integer division before the suffix. Example:
                    // 5242880 becomes 5120.
                    nativeText.setText(appInfo.getSize() / 1024L
                            + u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 128));
                }
            }
            if (firstLinkView instanceof NativeText) {
                NativeText nativeText = (NativeText) firstLinkView;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 203));
                }
            }
            if (secondLinkView instanceof NativeText) {
                NativeText nativeText = (NativeText) secondLinkView;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 231));
                }
            }
            if (developerView instanceof NativeText) {
                NativeText nativeText = (NativeText) developerView;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(appInfo.getDeveloper());
                }
            }
        }
    }

    /**
     * The close callback fires first, then the close is reported with the current play time, which
     * is 0 without a player. An early close uses code 7; a close after playback uses code 16, with
     * a description chosen by whether playback finished without error. Finally the player stops
     * and the host Activity finishes.
     */
    public void finishAd(boolean completePlay) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        int playTime;
        if (videoView == null) {
            playTime = 0;
        } else {
            playTime = videoView.getCurrentPosition();
        }
        if (!completePlay) {
            ErrorReporter.reportVideoClose(adItem, sourceAppend, requestId, 1, playTime, 7);
        } else {
            String desc = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 85);
            if (completed && !playError) {
                desc = u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 67);
            }
            ErrorReporter.reportVideoCloseWithDesc(adItem, sourceAppend, requestId, -1, playTime, 16, desc, -1, null);
        }
        stopVideo();
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    /**
     * A 505 click goes through the callback path and grants the reward; any other type is a direct
     * click. Both notify the click listener.
     */
    public void onPanelButtonClick(int x, int y, int clickType, AdItem ad, AdClickInfo clickInfo) {
        boolean autoDL = AdFlagUtil.isButtonAutoDownload(ad);
        if (clickType == 505) {
            clickWithListener(autoDL, 4, 1, x, y, clickCallback, clickType, clickInfo);
            verifyReward();
        } else {
            clickDirect(autoDL, 4, 1, x, y, clickInfo);
        }
        if (null != rewardListener) {
            rewardListener.onAdClick();
        }
    }

    /**
     * A 503 click uses the callback path and grants the reward; other types click directly with
     * jump type 2, which also sets the video landing flag.
     */
    public void onPanelItemClick(int x, int y, int clickType, AdItem ad, AdClickInfo clickInfo) {
        boolean autoDL = AdFlagUtil.isAreaAutoDownload(ad);
        if (clickType == 503) {
            clickWithListener(autoDL, 4, 1, x, y, clickCallback, clickType, clickInfo);
            verifyReward();
        } else {
            clickDirect(autoDL, 4, 2, x, y, clickInfo);
        }
        if (null != rewardListener) {
            rewardListener.onAdClick();
        }
    }

    /**
     * Marks the video ended and stops the animation. With no end page URL: an end card is shown
     * full screen, an app ad opens the end page and closes the Activity, and any other ad hides
     * the video and shows the card's main state with a monitor report. With a URL, the ad jumps to
     * it and closes early.
     */
    private void onVideoEnd(AdItem adItem) {
        if (interactionView != null) {
            interactionView.stopAnimation();
        }
        videoEnded = true;
        if (TextUtils.isEmpty(adItem.getEndPageUrl())) {
            removeVideoView();
            if (hasEndCard) {
                showEndCard(true, 2);
            } else {
                if (adItem.isAppAd()) {
                    openEndPage(true, 2);
                    finishAd(true);
                } else {
                    if (videoLayer != null) {
                        videoLayer.setVisibility(2);
                    }
                    cardController.showMainState();
                    String source = this.sourceAppend;
                    ErrorReporter.reportMonitor(adItem,
                            u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 157), source, "");
                }
            }
        } else {
            removeVideoView();
            AdJumpUtil.jump(getContext(), adItem, false, false, backUrlInfo, this.sourceAppend, -1, 1, adSource, false, "", -1, false);
            closeAd();
        }
    }

    /**
     * Auto-download is set only for a mid-video open after an error or completion; for example, a
     * click callback with completed true gives true. A different status string is chosen when
     * playback completed without error.
     */
    private void openEndPage(boolean videoFinished, int source) {
        String status = u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 27);
        boolean autoDL = !videoFinished && (playError || completed);
        if (completed && !playError) {
            status = u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 72);
        }
        int position = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        AdJumpUtil.handleJump(hostContext, adItem, false, false, backUrlInfo, sourceAppend, -1, 1, adSource, autoDL, status, position, videoFinished, source);
    }

    /**
     * A card shown mid-video pauses the player, while one shown after the end leaves it alone,
     * since it is already released. The state is reset to 0 before the source is applied.
     */
    private void showEndCard(boolean fullScreenCard, int source) {
        try {
            endCardFullScreen = fullScreenCard;
            if (!fullScreenCard) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
            if (interactionView != null) {
                interactionView.pauseAnimation();
            }

            if (cardController != null) {
                // With a delay, the card first shows the main state if the component failed or has
                // not loaded, or the secondary state otherwise, and switches to secondary after
                // endCardDelay seconds. Example: 3 gives 3000 ms.
                if (endCardDelay > 0) {
                    if (componentFailed || !componentLoaded) {
                        cardController.showMainState();
                    } else {
                        cardController.showSecondaryState();
                    }
                    hideVideoLayer();
                    cardController.setComponentState(0);
                    cardController.setComponentState(source);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cardController.showSecondaryState();
                        }
                    }, endCardDelay * 1000);
                } else {
                    hideVideoLayer();
                    cardController.setComponentState(0);
                    cardController.setComponentState(source);
                    cardController.showSecondaryState();
                }
            }
        } catch (Exception e) {
            String msg = u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 237) + e.getMessage();
            LogUtil.e(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{},
                    138), msg);
        }
    }

    /**
     * A new dialog is created on every call, replacing the stored one, and shown with the given
     * type only when it is not already showing.
     */
    private void showDialog(int type) {
        if (adItem == null) {
            return;
        }
        AdDialog dialog = this.feedbackDialog = new AdDialog(getContext(), adItem, sourceAppend);
        AdDialog.DialogListener listener = this.dialogListener;
        if (listener != null) {
            dialog.setDialogListener(listener);
        }
        Dialog shown = this.feedbackDialog;
        if (shown != null && !shown.isShowing()) {
            this.feedbackDialog.showWithType(type);
        }
    }

    private void clickWithListener(boolean autoDL, int scene, int jumpType, int x, int y, AdClickUtils.AdClickCallback callback, int clickArea, AdClickInfo clickInfo) {
        clickWithListenerAt(autoDL, scene, jumpType, x, y, 0.0, 0.0, false, clickArea, callback, clickInfo);
    }

    /**
     * Skips the click when the host Activity is finishing. Jump type 2 marks a video landing page.
     * The stored touch coordinates are reported together with the given position.
     */
    private void clickWithListenerAt(boolean autoDL, int scene, int jumpType, int x, int y, double offsetX,
            double offsetY, boolean clickFlag, int clickArea, AdClickUtils.AdClickCallback callback, AdClickInfo clickInfo) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            boolean isVideoLandingPage = (jumpType == 2);
            AdClickUtils.clickWithCallback(context, adItem, autoDL, isVideoLandingPage, scene, jumpType, sourceAppend, requestId, backUrlInfo, 1, adSource, callback);
            reportPositionClick(touchX, touchY, x, y, offsetX, offsetY, scene, jumpType, clickFlag, "",
                    autoDL, clickArea, clickInfo);
        }
    }

    /**
     * Same Activity guard as the callback path, but it clicks without a jump callback and reports
     * click area -2 with a fixed tag.
     */
    private void clickDirect(boolean autoDL, int scene, int jumpType, int x, int y, AdClickInfo clickInfo) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            boolean isVideoLandingPage = (jumpType == 2);
            AdClickUtils.click(context, adItem, autoDL, isVideoLandingPage, scene, jumpType, sourceAppend, requestId, backUrlInfo, 1, adSource);
            reportPositionClick(touchX, touchY, x, y, 0.0, 0.0, scene, jumpType, false,
                    u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 139),
                    autoDL, -2, clickInfo);
        }
    }

    public void showTipText(String text) {
        showTip(text);
    }

    /**
     * Ignores negative inputs and a missing countdown view, and shows the view if it is hidden.
     * Example: total 15 and elapsed 4 show 11 between the prefix and suffix strings.
     */
    public void updateCountdown(long total, long elapsed) {
        if (total < 0L || elapsed < 0L) {
            return;
        }
        if (countdownText == null) {
            return;
        }
        if (countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        countdownText.setText(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 113)
                + (total - elapsed) + u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 36));
    }

    /**
     * The click listener is notified even when the Activity is finishing. The jump runs first, so
     * the jumpResult it stores is the value reportClick then sends.
     */
    private void handleAdClick(boolean autoDL, AdInfo adInfo, int rawX, int rawY, int x, int y, String appendCode, String type,
            AdClickUtils.AdClickCallback callback, AdClickInfo clickInfo) {
        if (null != rewardListener) {
            rewardListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            jumpResult = AdClickUtils.clickWithCallback(context, adItem, autoDL, false, -1, -1, sourceAppend, requestId, backUrlInfo, 1, adSource, callback);

            reportClick(adInfo, rawX, rawY, x, y, appendCode, "", autoDL, -1, type, clickInfo);
        }
    }

    /**
     * Sends the click event with an empty offset info, then the detailed click report that
     * includes the latest jumpResult.
     */
    public void reportClick(AdInfo adInfo, int rawX, int rawY, int x, int y, String appendCode, String tag, boolean autoDL,
            int clickArea, String type, AdClickInfo clickInfo) {
        AdEventReporter.reportClick(adItem, AdModel.CLICK, rawX, rawY, x, y, -999, -999, -999, -999, adInfo, sourceAppend, clickInfo);
        ErrorReporter.reportClick(adItem, appendCode, rawX, rawY, x, y, jumpResult, sourceAppend, requestId,
                "" + BaseParser.Config.mode, 1, tag, autoDL, clickArea, type);
    }

    /**
     * Wraps the offsets in a new info object for the click event, then sends the area click report
     * with the stored jumpResult and the given scene and jump type.
     */
    public void reportPositionClick(int rawX, int rawY, int x, int y, double offsetX, double offsetY, int scene, int jumpType,
            boolean clickFlag, String tag, boolean autoDL, int clickArea, AdClickInfo clickInfo) {
        AdInfo adInfo = new AdInfo(this.adItem.getAdId());
        adInfo.setOffsetX(offsetX);
        adInfo.setOffsetY(offsetY);
        AdEventReporter.reportClick(this.adItem, AdModel.CLICK, rawX, rawY, x, y, -999, -999, -999, -999, adInfo, sourceAppend, clickInfo);
        AdItem ad = this.adItem;
        Map<String, String> map = new HashMap<>();
        if ((clickArea == 3 || clickArea == 4 || clickArea == 505 || clickArea == 503) && ad != null
                && ad.getVideoConfig() != null && ad.getVideoConfig().getPanelStyle() == 1) {
            List<AdRankItem> list = ad.getVideoConfig().getPanelItems();
            if (list != null && list.size() > 0) {
                AdRankItem rankItem = list.get(0);
                if (rankItem != null) {
                    int count = rankItem.getCount();
                    if (clickArea != 505 && clickArea != 503) {
                        if (count > 0) {
                            map.put(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 156), String.valueOf(count));
                        }
                    } else if (count >= 10) {
                        map.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 142), String.valueOf(10));
                    }
                }
            }
        }
        if (clickArea == 505) {
            map.put(u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2.欚聰襵欚纒矘矘纒(new byte[]{}, 6), String.valueOf(0));
        } else if (clickArea == 503) {
            map.put(u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2.欚聰襵欚纒矘矘纒(new byte[]{}, 33), String.valueOf(1));
        }
        ErrorReporter.reportAreaClick(this.adItem, -1, scene, jumpType, rawX, rawY, x, y, jumpResult, sourceAppend, requestId,
                "" + BaseParser.Config.mode, 1, clickFlag, tag, -999, autoDL);
    }
}
