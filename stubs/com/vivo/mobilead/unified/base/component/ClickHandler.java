/*
 * Stand-in for the channel ad SDK's internal click handler of the reward view. It is the template nodes' click
 * listener under other names: a tap is a view click, a slide or shake is a shake click.
 */
package com.vivo.mobilead.unified.base.component;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.VafClickListener;

public interface ClickHandler extends VafClickListener {
    void onViewClick(ViewBase vb, boolean autoDL, String appendCode, int rawX, int rawY, int x, int y);

    void onShakeClick(ViewBase vb, boolean autoDL, String appendCode, int type, double amount, int rawX, int rawY, int x, int y);

    void onInteractionClick(ViewBase vb, AdInfo adInfo, boolean autoDL);

    @Override
    default void onClick(ViewBase view, boolean autoDL, String action, int rawX, int rawY, int x, int y) {
        onViewClick(view, autoDL, action, rawX, rawY, x, y);
    }

    @Override
    default void onSlideClick(ViewBase view, boolean autoDL, String action, int type, double value, int rawX, int rawY, int x, int y) {
        onShakeClick(view, autoDL, action, type, value, rawX, rawY, x, y);
    }
}
