/* Stand-in for the channel ad SDK's internal solid-colour view of the colour template node. */
package com.vivo.mobilead.unified.base.lottie;

import android.content.Context;
import android.view.View;

public class ColorWidget extends View {
    public ColorWidget(Context context) {
        super(context);
    }

    public void applyAlpha(float alpha) {
        setAlpha(alpha);
    }

    public void applyColor(int color) {
        setBackgroundColor(color);
    }
}
