package com.roundedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a rounded rectangle of the given corner radius (half its height makes a circle).
 */
public class RoundedImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int radius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
