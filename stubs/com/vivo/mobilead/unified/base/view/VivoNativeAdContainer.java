/* Stand-in for the channel ad SDK's container that wraps an app-rendered native ad: a plain FrameLayout. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
