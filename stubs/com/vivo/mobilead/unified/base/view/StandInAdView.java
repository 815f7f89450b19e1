/*
 * Part of the channel ad SDK stand-in (no SDK class): the plain view that the stand-in ads show in place of an ad.
 * A grey panel; a click on it is the ad's click, a click on its dark corner square is the close. It tells its
 * owner when it is shown (attached to a window). Loads answer on the main thread: an error when there is no
 * Activity or no position id, else ready. No ad is fetched.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.VivoAdError;

public class StandInAdView extends FrameLayout {
    public final View closeView;

    public StandInAdView(Context context, final Runnable onShow, final Runnable onClick, final Runnable onClose) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight(120);
        setOnClickListener(v -> onClick.run());
        closeView = new View(context);
        closeView.setBackgroundColor(Color.DKGRAY);
        closeView.setOnClickListener(v -> onClose.run());
        addView(closeView, new FrameLayout.LayoutParams(60, 60, Gravity.TOP | Gravity.END));
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows this view over the Activity's content at (left, top); size -2 wraps. */
    public void showOver(Activity activity, int left, int top, int width, int height) {
        removeFromParent(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = Math.max(left, 0);
        params.topMargin = Math.max(top, 0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, params);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The load rule of the stand-in: null when the load may succeed, else the error to report. */
    public static VivoAdError loadError(Activity activity, String positionId) {
        if (activity == null) {
            return new VivoAdError(402001, "no activity");
        }
        if (TextUtils.isEmpty(positionId)) {
            return new VivoAdError(402002, "no position id");
        }
        return null;
    }

    public static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
