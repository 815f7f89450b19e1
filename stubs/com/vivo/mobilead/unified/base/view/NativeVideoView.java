/* Stand-in for the channel ad SDK's native video view: plays nothing, reports start, play and pause to its listener. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    private MediaListener mediaListener;
    private boolean started;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        if (mediaListener == null) {
            return;
        }
        if (!started) {
            started = true;
            mediaListener.onVideoStart();
        }
        mediaListener.onVideoPlay();
    }

    public void pause() {
        if (mediaListener != null && started) {
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        mediaListener = null;
        started = false;
    }
}
