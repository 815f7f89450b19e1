/* Stand-in for the channel ad SDK's star-rating node of its templates, over a RatingBar. */
package com.vivo.mobilead.unified.base.lottie;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class RatingView extends NativeViewBase {
    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        RatingBar bar = new RatingBar(context.forViewConstruction());
        bar.setNumStars(5);
        bar.setIsIndicator(true);
        __mNative = bar;
    }

    public void setRating(float rating) {
        ((RatingBar) __mNative).setRating(rating);
    }

    public float getRating() {
        return ((RatingBar) __mNative).getRating();
    }
}
