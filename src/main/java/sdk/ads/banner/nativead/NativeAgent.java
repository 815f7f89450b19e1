/*
 * Loads and shows channel native ads per slot, and keeps one video ad's playback in step with its
 * page. loadAD delays only the first load until three seconds after SDK init; loadNativeAD then
 * requests an ad whose callback gets this agent and the slot. registerView wraps the caller's
 * layout in a VivoNativeAdContainer, registers the response on it and tracks any video view, which
 * closeMsg, onPause, onResume and onDestroy then control. A lifecycle callback registered in the
 * constructor calls onResume when the page captured at registration resumes.
 */
package sdk.ads.banner.nativead;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dw.rsds.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import sdk.ads.banner.init.AdInitManager;
import ads.sdk.core.base.log.Logger;
import sdk.ads.core.common.util.ThreadHelper;
import sdk.ads.core.common.view.ViewUtils;
import ads.sdk.base.core.AdManager;
import ads.sdk.banner.core.NativeAdLoadCallback;
import sdk.ads.nativead.bean.NativeBean;
import sdk.ads.nativead.model.ActivityHolder;
import sdk.ads.nativead.model.AdSlotInfo;
import app.ad.splash.util.decoder.ByteDecoder;
import app.ad.splash.util.decoder.StringDecoder;

public class NativeAgent {

    /**
     * Beans and views per slot, keyed by AdSlotInfo.getId; clearTimeOutAd removes both entries for
     * a slot.
     */
    public SparseArray<NativeBean> mNativeBeans = new SparseArray<>();
    public SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Only the most recently registered video view is kept; registering a second video ad replaces
     * it.
     */
    private NativeVideoView tVideoView;
    private Activity currentActivity;

    private static final String TAG = null;
    private SparseArray<AdSlotInfo> msgParams = new SparseArray<>();
    /**
     * Set by the layout check in registerView and read by onResume to decide whether to pause
     * before starting.
     */
    public boolean isQQVideo = false;
    private boolean isFirstTime = true;

    /**
     * Only the resumed callback acts; each agent that is constructed adds its own listener to the
     * application.
     */
    public NativeAgent() {
        AdManager.getManager().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Compared by identity with the activity captured in registerView, so resumes of
                // other pages leave the video alone.
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private int plaqueWidth = -1;

    /**
     * Wraps the caller's ad layout in a VivoNativeAdContainer and registers the ad response on it.
     * With no response, the slot reports an error and nothing is wrapped.
     */
    public final void registerView(final ViewGroup adView, List<View> clickView, final AdSlotInfo adSlotInfo, ViewGroup.LayoutParams layoutParams, NativeBean nativeBean) {
        final NativeResponse response = (NativeResponse) nativeBean.getResponse();
        if (response == null) {
            adSlotInfo.reportError(StringDecoder.decode(new byte[]{}, 218), ByteDecoder.decode(new byte[]{}, 245), "", "");
            return;
        }
        currentActivity = ActivityHolder.getInstance().getCurrentActivity();

        final VivoNativeAdContainer vContainer = new VivoNativeAdContainer(AdManager.getManager().getApplication());

        //包装源布局

        ViewGroup nParent = (ViewGroup) adView.getParent();
        // Attached layout: the container takes the ad view's place in its parent, with the
        // caller's layout params or else the ad view's own, and the ad view goes inside at
        // wrap-content size.
        if (nParent != null) {
            if (layoutParams == null) {
                layoutParams = adView.getLayoutParams();
            }
            nParent.removeView(adView);
            nParent.addView(vContainer, layoutParams);
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            vContainer.addView(adView, params);
        } else {
            //包装源布局(复制元素到VivoNativeAdContainer中)
            List<View> viewList = new ArrayList<>();
            List<ViewGroup.LayoutParams> layoutParamsList = new ArrayList<>();

            // Detached layout: the children are collected first, because removing them while
            // indexing would shift positions and skip children. They then move into the container,
            // which is added to the ad view centered at full width.
            for (int i = 0; i < adView.getChildCount(); i++) {
                viewList.add(adView.getChildAt(i));
                layoutParamsList.add(adView.getChildAt(i).getLayoutParams());
            }

            for (int i = 0; i < viewList.size(); i++) {
                try {
                    View child = viewList.get(i);
                    adView.removeView(child);
                    vContainer.addView(child, layoutParamsList.get(i));
                } catch (Exception e) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 17), ByteDecoder.decode(new byte[]{}, 207) + e.getMessage());
                }
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            adView.addView(vContainer, params);
        }

        // Video ads register their NativeVideoView too; other ad types, and a video ad without a
        // view, register the container alone.
        if (TextUtils.equals(nativeBean.getAdType(), StringDecoder.decode(new byte[]{}, 11))) {

            final NativeVideoView video = (NativeVideoView) nativeBean.getVideoView();
            if (video != null) {
                tVideoView = video;
                // Runs once after the first layout and then removes itself. If the view with id
                // yvc is present, it sets isQQVideo by whether the class name of the container's
                // first child contains a fixed string.
                tVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        video.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View viewById = vContainer.findViewById(R.id.yvc);

                        if (vContainer.getChildCount() > 0 && viewById != null) {
                            ViewGroup children = (ViewGroup) vContainer.getChildAt(0);
                            String name = children.getClass().getName();
                            if (name.contains(ByteDecoder.decode(new byte[]{}, 130))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                msgParams.put(adSlotInfo.getId(), adSlotInfo);
                //注册原生广告
                response.registerView(vContainer, vContainer, video);
            } else {
                response.registerView(vContainer, vContainer);
            }
        } else {
            response.registerView(vContainer, vContainer);
        }
    }


    /**
     * Forgets what is kept for a slot id: its bean, its registered slot and its view.
     */
    public void clearTimeOutAd(AdSlotInfo adSlotInfo) {
        int plaqueStyle = adSlotInfo.getId();
        mNativeBeans.remove(plaqueStyle);
        msgParams.remove(plaqueStyle);
        // Reads the slot's view before its entry is dropped, so the view can still be detached
        // from its parent.
        ViewUtils.removeView(mNativeViews.get(plaqueStyle));
        mNativeViews.remove(adSlotInfo.getId());
    }

    /**
     * Stops and releases the tracked video and clears the reference, so later lifecycle calls find
     * no video.
     */
    public void closeMsg(AdSlotInfo adSlotInfo) {
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            Logger.debug(ByteDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 33));
        }
        isQQVideo = false;
    }


    public void loadAD(final AdSlotInfo slot) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 12), ByteDecoder.decode(new byte[]{}, 141) + slot.getId() + StringDecoder.decode(new byte[]{}, 227) + slot.getType());

        if (isFirstTime) {
            Logger.I(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 226));

            // The flag is cleared before the gap check, so every later call loads at once, even
            // one made while the first is still waiting.
            isFirstTime = false;
            // wait until three seconds have passed since initialization
            long timesGap = System.currentTimeMillis() - AdInitManager.getInstance().getInitTime();
            // For example, an init 1200 ms ago gives a 1800 ms delay; a gap of 3000 ms or more, or
            // one that is not positive, loads at once.
            if (timesGap < 3000L && timesGap > 0L) {
                ThreadHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Logger.I(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 167));
                        loadNativeAD(slot);
                    }
                }, 3000L - timesGap);
                return;
            }
        }

        loadNativeAD(slot);

    }

    /**
     * Skips the request when the slot's extra equals a fixed value. Otherwise it builds params
     * from the slot's position id and loads against the current activity, with results going to a
     * NativeAdLoadCallback for this agent and slot.
     */
    public void loadNativeAD(AdSlotInfo adSlotInfo) {
        if (TextUtils.equals(adSlotInfo.getExtra(StringDecoder.decode(new byte[]{}, 30)), ByteDecoder.decode(new byte[]{}, 132))) {
            return;
        }
        Logger.debug(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 156) + adSlotInfo.getId() + ByteDecoder.decode(new byte[]{}, 19) + adSlotInfo.getType());

        NativeAdParams.Builder builder = new NativeAdParams.Builder(adSlotInfo.getPositionId());
        VivoNativeAd vivoNativeAd = new VivoNativeAd(AdManager.getManager().getActivity(), builder.build(), new NativeAdLoadCallback(this, adSlotInfo));
        vivoNativeAd.loadAd();

    }

    /**
     * Releases the tracked video and resets isQQVideo; the reference itself is kept.
     */
    public void onDestroy() {
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (tVideoView != null) {
            Logger.debug(ByteDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 6));
            tVideoView.pause();
        }
    }

    public void onResume() {
        if (tVideoView != null) {
            Logger.debug(ByteDecoder.decode(new byte[]{}, 157), ByteDecoder.decode(new byte[]{}, 137) + isQQVideo);
            try {
                // When isQQVideo is false the video is paused and then started; when it is true it
                // is only started. Any Throwable from the player is printed, so the resume
                // callback does not fail.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
