/*
 * Stand-in for the channel ad SDK's native ad response. No ad is fetched, so it carries no material: empty texts,
 * no images, app status 0, material mode 0. registerView makes the app's view the ad: shown when it is attached
 * to a window, a click on it is the ad's click.
 */
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    private final NativeAdListener listener;

    public NativeResponse(NativeAdListener listener) {
        this.listener = listener;
    }

    public String getAdMarkUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public int getAPPStatus() {
        return 0;
    }

    public int getMaterialMode() {
        return 0;
    }

    public List<String> getImgUrl() {
        return new ArrayList<>();
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        clickView.setOnClickListener(v -> listener.onClick(this));
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                listener.onAdShow(NativeResponse.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        registerView(container, clickView);
        if (videoView != null) {
            videoView.start();
        }
    }
}
