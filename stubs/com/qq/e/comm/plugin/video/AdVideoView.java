package com.qq.e.comm.plugin.video;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the com.qq.e plug-in's ad video view: a plain view with a {@link VideoController}. {@link #from}
 * gives the video view made for that context, if any.
 */
public class AdVideoView extends View {
    private static final Map<Context, AdVideoView> views = new WeakHashMap<>();
    private final VideoController controller = new VideoController();

    public AdVideoView(Context context) {
        super(context);
        synchronized (views) {
            views.put(context, this);
        }
    }

    public static AdVideoView from(Context context) {
        synchronized (views) {
            return views.get(context);
        }
    }

    public VideoController getController() {
        return controller;
    }
}
