/* Stand-in for the channel ad SDK's internal base of reward-video views: a FrameLayout with the view's lifecycle calls. */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public abstract class BaseRewardView extends FrameLayout {
    public BaseRewardView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void onStop();

    public abstract void destroy();

    public abstract void onBackPressed();

    public abstract void pause();

    public abstract void resume();

    public abstract void bindAd(AdItem adItem, BackUrlInfo backUrlInfo, String sourceAppend, int adSource, int renderType);
}
