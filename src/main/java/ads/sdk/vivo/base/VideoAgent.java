package ads.sdk.vivo.base;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import adsdk.mediation.ad.core.AdItem;
import ads.sdk.base.core.AdCallback;
import ads.sdk.base.core.AdManager;

/**
 * The channel rewarded-video agent: loads a rewarded video for the slot's position, shows it in the caller's
 * Activity, and closes it; the ad's events and its reward go to the slot. While a video shows, back is kept
 * from the page.
 */
public class VideoAgent {
    private final SparseArray<UnifiedVivoRewardVideoAd> videoAds = new SparseArray<>();
    private boolean showing;

    public void loadVideo(final AdItem item) {
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(AdManager.getManager().getActivity(),
                new AdParams.Builder(item.getPositionId()).build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                item.notifyLoaded();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                videoAds.remove(item.getId());
                item.onLoadFailed(error.getCode() + "", error.getMsg());
            }

            @Override
            public void onAdShow() {
                showing = true;
                item.onAdShow();
                item.reportShow();
            }

            @Override
            public void onAdClick() {
                item.onAdClick();
            }

            @Override
            public void onRewardVerify() {
                item.onRewarded();
            }

            @Override
            public void onAdClose() {
                showing = false;
                videoAds.remove(item.getId());
                item.onAdClose();
            }
        });
        videoAds.put(item.getId(), ad);
        ad.loadAd();
    }

    public void openVideo(AdItem item, AdCallback callback) {
        UnifiedVivoRewardVideoAd ad = videoAds.get(item.getId());
        if (ad == null || callback == null) {
            item.onShowFailed("", "not loaded");
            return;
        }
        ad.showAd(callback.getActivity());
    }

    public void closeAD(AdItem item) {
        if (videoAds.get(item.getId()) != null) {
            clearTimeOutAd(item);
            showing = false;
            item.onAdClose();
        }
    }

    public void clearTimeOutAd(AdItem item) {
        UnifiedVivoRewardVideoAd ad = videoAds.get(item.getId());
        if (ad != null) {
            ad.destroy();
            videoAds.remove(item.getId());
        }
    }

    /** True (back is used up) while a video shows. */
    public boolean handleBackPressed() {
        return showing;
    }

    /** The channel video stand-in plays nothing to pause. */
    public void pause() {
    }

    public void resume() {
    }
}
