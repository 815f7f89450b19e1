/* Stand-in for the channel ad SDK's shake-to-click handler: a shake of a template node is reported to its click listener. */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.VafClickListener;
import com.vivo.mobilead.unified.base.vaf.VafParseUtils;

public class ShakeClickHandler {
    private final LottieAnimView animView;
    private final ViewBase viewBase;
    private final VafClickListener clickListener;
    private final boolean autoDL;

    public ShakeClickHandler(Context context, ShakeManager shakeManager, LottieAnimView animView, View anchor,
                             ViewBase viewBase, VafClickListener clickListener, boolean autoDL) {
        this.animView = animView;
        this.viewBase = viewBase;
        this.clickListener = clickListener;
        this.autoDL = autoDL;
    }

    public void onShake(double strength) {
        if (clickListener != null) {
            clickListener.onSlideClick(viewBase, autoDL, VafParseUtils.getActionString(viewBase), 2, strength, 0, 0, 0, 0);
        }
    }
}
