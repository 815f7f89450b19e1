/*
 * Counts down whole seconds. startCountdown fixes an end time and runs a tick that recomputes the
 * seconds left, redraws, and reposts itself every second until zero. onDraw paints a
 * half-transparent disc, a white arc for those seconds over the total, and the number. While a
 * countdown runs, the next tick overwrites any value set through setProgress.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round countdown on a dark disc: a white ring that empties as the time runs out, with the seconds left in its middle.
 */
public class CountdownView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long totalMillis;
    private long endTime;
    private long progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endTime - SystemClock.uptimeMillis());
            // Rounds up so a partial second still shows: 2500 ms left gives 3, 1 ms gives 1, and
            // only 0 gives 0.
            progress = (left + 999) / 1000;
            invalidate();
            if (left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36);
        fillPaint.setColor(Color.argb(128, 0, 0, 0));
    }

    /** Starts counting down this many milliseconds. */
    public void startCountdown(long millis) {
        totalMillis = millis;
        endTime = SystemClock.uptimeMillis() + millis;
        // Drops any pending tick first, so a restart never leaves two chains ticking.
        removeCallbacks(tick);
        tick.run();
    }

    /** The seconds shown now. */
    public void setProgress(long seconds) {
        progress = seconds;
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, fillPaint);
        // For example, 3 s left of 10000 ms gives 108 degrees. The min keeps a full circle when
        // the rounded-up seconds exceed a fractional total, such as 3 s of 2500 ms.
        float sweep = totalMillis > 0 ? 360f * Math.min(1f, progress * 1000f / totalMillis) : 0;
        canvas.drawArc(bounds, -90, sweep, false, ringPaint);
        // Centers the text vertically: ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline down to the middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, baseline, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
