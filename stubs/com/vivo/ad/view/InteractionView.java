package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for the ad SDK's container of an ad's interactive content. */
public class InteractionView extends RelativeLayout {
    public InteractionView(Context context) {
        super(context);
    }
}
