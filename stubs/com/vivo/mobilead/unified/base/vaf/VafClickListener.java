/* Stand-in for the channel ad SDK's internal click listener of template nodes: a tap, or a slide with its value. */
package com.vivo.mobilead.unified.base.vaf;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public interface VafClickListener {
    void onClick(ViewBase view, boolean autoDL, String action, int rawX, int rawY, int x, int y);

    void onSlideClick(ViewBase view, boolean autoDL, String action, int type, double value, int rawX, int rawY, int x, int y);
}
