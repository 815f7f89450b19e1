/*
 * Handles the result of a native ad request for one AdSlotInfo. On success it takes the first
 * NativeResponse and copies its mark image, icon, title, description, app status and images into a
 * new NativeAdBean. It then attaches remove and register tasks and registers the bean with the
 * slot. The response's material mode picks the branch: mode 1 needs at least one image, and mode 4
 * builds a NativeVideoView whose playback events go to the bean's listener. Any other mode needs
 * an image unless the slot type matches one decoded value. A bean that gets through its branch is
 * stored in the agent's mNativeBeans under the slot's listener, and failures, shows and clicks are
 * reported to the slot.
 */
package ads.sdk.banner.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;
import ads.sdk.base.base.core.ActivityHelper;
import ads.sdk.base.core.ads.AdImageLoader;
import ads.sdk.core.base.log.Logger;
import ads.sdk.core.ads.NativeAdBean;
import ads.sdk.base.core.AdManager;
import sdk.ads.nativead.model.AdSlotInfo;
import sdk.ads.banner.nativead.NativeAgent;
import ads.core.adapter.banner.ViewRegisterTask;
import ads.core.adapter.banner.ViewRemoveTask;

/**
 * Receives the native ad load result and fills a {@link NativeAdBean} for the pending ad slot.
 */
public class NativeAdLoadCallback implements NativeAdListener {
    /**
     * The agent that owns mNativeBeans, which is where each finished bean is put. This callback,
     * which exposes outer and slot, is also handed to ViewRemoveTask and ViewRegisterTask.
     */
    public final NativeAgent outer;
    /**
     * The pending slot for this request. It is marked loaded, given error text, receives the
     * registered bean and is told about show and click events.
     */
    public final AdSlotInfo slot;
    public NativeAdLoadCallback(NativeAgent outer, AdSlotInfo slot) {
        this.outer = outer;
        this.slot = slot;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // The slot is marked loaded before any check, so an empty list or a later early return
        // still leaves it marked.
        slot.markLoaded();
        // With a null or empty list no bean is built. Only error text is set, with empty third and
        // fourth arguments.
        if (null == list || list.size() <= 0) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 55));
            slot.setErrorText(TextDecoder.decode(new byte[]{}, 50), TextDecoder.decode(new byte[]{}, 161), "", "");
        } else {
            // Only the first response is used; any further entries in the list are ignored.
            NativeResponse nrsp = list.get(0);
            final NativeAdBean ilder
                    = new NativeAdBean(AdManager.getManager().getApplication(),slot);
            // The bean gets the mark bitmap only when the loader's callback reports success. A
            // failed load is just logged, and the bean keeps no mark.
            if (!TextUtils.isEmpty(nrsp.getAdMarkUrl())) {
                AdImageLoader.getInstance().loadImage(AdManager.getManager().getApplication(),
                        nrsp.getAdMarkUrl(),
                        new AdImageLoader.ImageLoadCallback()
                        {
                            @Override
                            public void onLoadFailed(String s, String s1) {
                                android.util.Log.e(StringDecoder.decode(new byte[]{}, 223),TextDecoder.decode(new byte[]{}, 10));
                            }
                            @Override
                            public void onImageLoaded(String s, Bitmap bitmap) {
                                ilder.setMarkBitmap(bitmap);
                            }
                        }
                );
            }

            String iconUrl = nrsp.getIconUrl();
            // A null icon URL is skipped, but an empty string is still set. The mark URL check
            // above uses isEmpty instead.
            if (iconUrl != null) {
                ilder.setIconUrl(iconUrl);
            }
            ilder.bindNativeResponse(nrsp);
            ilder.setTitle(nrsp.getTitle());
            ilder.setDesc(nrsp.getDesc());

            // Status 0 and status 1 each get their own label. Every other value, including
            // negatives, shares the default label.
            int appStatus = nrsp.getAPPStatus();
            switch (appStatus) {
                case 0:
                    ilder.showStatus(StringDecoder.decode(new byte[]{}, 178));
                    break;
                case 1:
                    ilder.showStatus(TextDecoder.decode(new byte[]{}, 80));
                    break;
                default:
                    ilder.showStatus(TextDecoder.decode(new byte[]{}, 186));
                    break;
            }

            // The remove task is attached before the material mode checks. So a branch that
            // returns early still leaves it on the slot, even though no bean is registered.
            slot.setRemoveTask(
                    new ViewRemoveTask(this));

            ilder.setRegisterTask(
                    new ViewRegisterTask(this,ilder));

            // The material mode decides which media the bean gets and whether a missing image
            // aborts the load.
            int materialMode = nrsp.getMaterialMode();
            switch (materialMode) {
                case 1: {
                    // In mode 1, a null or empty image list calls setLoadError and returns. This
                    // skips registerNative and the mNativeBeans entry.
                    if (nrsp.getImgUrl() == null || nrsp.getImgUrl().size() <= 0) {
                        slot.setLoadError(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 194));
                        return;
                    }
                    // The tip depends on the number of images: three URLs give the first tip and
                    // exactly one URL gives the second.
                    if (nrsp.getImgUrl().size() > 1) {
                        ilder.showTip(TextDecoder.decode(new byte[]{}, 57));
                    } else if (nrsp.getImgUrl().size() == 1) {
                        ilder.showTip(StringDecoder.decode(new byte[]{}, 62));
                    }
                    ilder.setImageUrls(nrsp.getImgUrl());

                    Logger.debug(StringDecoder.decode(new byte[]{}, 211), TextDecoder.decode(new byte[]{}, 178) + slot.getListener());
                    slot.registerNative(ilder);
                    break;
                }
                // video ad
                case 4: {
                    // Images are optional for video. They are copied only when the list is
                    // non-empty and its first entry is non-null.
                    if (nrsp.getImgUrl() != null && nrsp.getImgUrl().size() > 0
                            && nrsp.getImgUrl().get(0) != null) {
                        ilder.setImageUrls(nrsp.getImgUrl());
                    }
                    ilder.showTip(TextDecoder.decode(new byte[]{}, 93));
                    // The view is built with the application context of ActivityHelper's current
                    // activity. It is stored in the bean before its media listener is set.
                    NativeVideoView video = new NativeVideoView(ActivityHelper.getActivity().getApplication());
                    ilder.setVideoView(video);
                    video.setMediaListener(new MediaListener()
                    {
                        @Override
                        public void onVideoStart() {
                            Logger.debug(TextDecoder.decode(new byte[]{}, 160),StringDecoder.decode(new byte[]{}, 203));
                            if (ilder.getListener() != null) {
                                ilder.getListener().onVideoLoad();
                                ilder.getListener().onVideoAdStartPlay();
                            }
                        }
                        @Override
                        public void onVideoPlay() {
                            Logger.debug(TextDecoder.decode(new byte[]{}, 179),TextDecoder.decode(new byte[]{}, 141));
                            if (ilder.getListener() != null) {
                                ilder.getListener().onVideoAdContinuePlay();
                            }
                        }
                        @Override
                        public void onVideoPause() {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 215),StringDecoder.decode(new byte[]{}, 126));
                            if (ilder.getListener() != null) {
                                ilder.getListener().onVideoAdPaused();
                            }
                        }
                        @Override
                        public void onVideoCompletion() {
                            Logger.debug(TextDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 163));
                            if (ilder.getListener() != null) {
                                ilder.getListener().onVideoAdComplete();
                            }
                        }
                        @Override
                        public void onVideoError(VivoAdError vivoError) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 192) + vivoError.getCode() + TextDecoder.decode(new byte[]{}, 186) + vivoError.getMsg());
                            if (ilder.getListener() != null) {
                                ilder.getListener().onError(vivoError.getCode(), vivoError.getMsg());
                            }

                        }
                        @Override
                        public void onVideoCached() {
                            Logger.debug(TextDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 187));
                        }
                    });
                    Logger.debug(TextDecoder.decode(new byte[]{}, 138), TextDecoder.decode(new byte[]{}, 169) + slot.getListener());
                    slot.registerNative(ilder);
                    break;
                }
                default: {
                    // When the slot type equals this decoded value, a tip is shown first. A later
                    // showTip call for the image count can follow on the same bean.
                    if (TextUtils.equals(slot.getType(), TextDecoder.decode(new byte[]{}, 77))) {
                        ilder.showTip(TextDecoder.decode(new byte[]{}, 148));
                    }
                    // An image list with a non-null first entry is required unless the slot type
                    // equals a second decoded value. Without one, error text is set and the method
                    // returns before registering.
                    if (nrsp.getImgUrl() != null && nrsp.getImgUrl().size() > 0
                            && nrsp.getImgUrl().get(0)
                            != null) {
                        // As in mode 1, several images and a single image each select their own
                        // tip.
                        if (nrsp.getImgUrl().size() > 1) {
                            ilder.showTip(StringDecoder.decode(new byte[]{}, 83));
                        } else if (nrsp.getImgUrl().size() == 1) {
                            ilder.showTip(TextDecoder.decode(new byte[]{}, 121));
                        }
                        ilder.setImageUrls(nrsp.getImgUrl());
                    } else if (!TextUtils.equals(slot.getType(), TextDecoder.decode(new byte[]{}, 66))) {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 64),
                                StringDecoder.decode(new byte[]{}, 254));
                        slot.setErrorText(StringDecoder.decode(new byte[]{}, 128),TextDecoder.decode(new byte[]{}, 70),"","");
                        return;
                    }

                    Logger.debug(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 236) + slot.getListener());
                    slot.registerNative(ilder);
                    break;
                }
            }
            // This is reached only when a branch ends with break. The bean is keyed by the slot's
            // listener, which is the same object the log lines print before registerNative.
            outer.mNativeBeans.put(slot.getListener(), ilder);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 4),
                StringDecoder.decode(new byte[]{}, 136) + adError.getErrorCode() + StringDecoder.decode(new byte[]{}, 152) + adError.getErrorMsg());
        slot.setErrorText(StringDecoder.decode(new byte[]{}, 240), "",
                "" + adError.getErrorCode(), adError.getErrorMsg());
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        Logger.debug(TextDecoder.decode(new byte[]{}, 148),
                StringDecoder.decode(new byte[]{}, 91));
        slot.onShow();
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 152),
                TextDecoder.decode(new byte[]{}, 17));
        slot.notifyClick();
    }
}
