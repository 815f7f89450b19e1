/*
 * Part of the channel ad SDK stand-in: the Activity that shows a loaded rewarded video. It builds the ad's template
 * (a video node playing the ad's video) in an AdWrapper and shows it through the SDK's RewardVideoAdView, which
 * reports to the ad's listener and finishes this Activity when the ad closes.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdWrapper;
import com.vivo.mobilead.unified.base.component.widget.VideoProgressView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;

public class RewardVideoActivity extends Activity {
    static AdItem pendingAd;
    static UnifiedVivoRewardVideoAdListener pendingListener;
    private RewardVideoAdView rewardView;

    static void show(Activity host, AdItem adItem, UnifiedVivoRewardVideoAdListener listener) {
        pendingAd = adItem;
        pendingListener = listener;
        host.startActivity(new Intent(host, RewardVideoActivity.class));
    }

    public RewardVideoAdView getRewardView() {
        return rewardView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdItem adItem = pendingAd;
        UnifiedVivoRewardVideoAdListener listener = pendingListener;
        pendingAd = null;
        pendingListener = null;
        if (adItem == null) {
            finish();
            return;
        }
        AdWrapper wrapper = new AdWrapper(this);
        ViewBase root = wrapper.newView(AdWrapper.LINE);
        root.setName("template");
        VideoProgressView video = (VideoProgressView) wrapper.newView(AdWrapper.VIDEO);
        video.setSrc(adItem.getVideo().getVideoUrl());
        root.addChild(video);
        wrapper.setTemplate(root);
        rewardView = new RewardVideoAdView(this, wrapper, adItem.getAdType());
        rewardView.setRewardVideoAdListener(listener);
        setContentView(rewardView);
        rewardView.bindAd(adItem, null, "", 0, adItem.getRenderType());
    }

    @Override
    public void onBackPressed() {
        if (rewardView != null) {
            rewardView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardView != null) {
            rewardView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardView != null) {
            rewardView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (rewardView != null) {
            rewardView.destroy();
        }
        super.onDestroy();
    }
}
