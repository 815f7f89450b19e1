package com.vivo.ad.content;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;

/** Stand-in for the ad SDK's ad content view: an empty frame that keeps the builder it is given. */
public class AdContentView extends FrameLayout {
    private Builder builder;

    public AdContentView(Context context) {
        super(context);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final Context context;
        private final AdItem adItem;
        private final String positionId;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, AdItem adItem, String positionId) {
            this.context = context;
            this.adItem = adItem;
            this.positionId = positionId;
        }

        public Builder setShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public AdContentView build() {
            AdContentView view = new AdContentView(context);
            view.setBuilder(this);
            return view;
        }
    }
}
