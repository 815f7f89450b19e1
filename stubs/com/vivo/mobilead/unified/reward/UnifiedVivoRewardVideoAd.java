/*
 * Stand-in for the channel ad SDK's rewarded-video ad. loadAd requests the slot's ads through the SDK's AdListTask
 * (the ad server is set by ApiConstants); showAd plays the loaded ad in RewardVideoActivity (RewardVideoAdView), which
 * reports show, click, reward and close.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.network.AdListListener;
import com.vivo.mobilead.network.AdListTask;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.StandInAdView;
import com.vivo.mobilead.util.TaskDispatcher;

import java.util.List;

public class UnifiedVivoRewardVideoAd {
    /** The SDK's load mode of rewarded videos. */
    static final int LOAD_MODE = 2;

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private AdItem adItem;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final VivoAdError error = StandInAdView.loadError(activity, params.getPositionId());
        if (error != null) {
            StandInAdView.onMainThread(() -> listener.onAdFailed(error));
            return;
        }
        TaskDispatcher.execute(() -> {
            try {
                new AdListTask(params.getPositionId(), SdkManager.getInstance().getAppId(), LOAD_MODE, 0, 0, 0, 0,
                        null, null, new AdListListener() {
                    @Override
                    public void onSuccess(List<AdItem> adItems) {
                        StandInAdView.onMainThread(() -> {
                            if (adItems == null || adItems.isEmpty()) {
                                listener.onAdFailed(new VivoAdError(402121, "no ad"));
                            } else {
                                adItem = adItems.get(0);
                                listener.onAdReady();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        StandInAdView.onMainThread(() -> listener.onAdFailed(new VivoAdError(code, msg)));
                    }
                }, 0, -1, "", "", 0, 0).call();
            } catch (Exception e) {
                StandInAdView.onMainThread(() -> listener.onAdFailed(new VivoAdError(402000, String.valueOf(e))));
            }
        });
    }

    public void showAd(Activity host) {
        AdItem ad = adItem;
        if (ad == null || host == null) {
            listener.onAdFailed(new VivoAdError(402003, "not ready"));
            return;
        }
        adItem = null;
        RewardVideoActivity.show(host, ad, listener);
    }

    public void destroy() {
        adItem = null;
    }
}
