/*
 * Draws a pill-shaped label with two ripples pulsing behind it and three dots that slide and fade
 * beside it, all looping forever. The children are created in the constructor but sized only once,
 * in the first onMeasure pass where both dimensions have arrived as exact. That pass builds every
 * AnimatorSet into the shared animators list and starts them. Colors and text are set from outside
 * through the setters and getLabel, and onDetachedFromWindow cancels and empties the list.
 */
package com.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.rsds.vivo.R;
import com.roundedview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;
import shield.ui.layout.common.util.DisplayUtil;

public class RippleLabelView extends RelativeLayout {

    private RoundedImageView rippleOne;
    private RoundedImageView rippleTwo;
    private RoundedImageView backgroundCircle;
    private TextView label;
    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;
    /**
     * Holds the two ripple sets and three dot sets, so they can be started together in
     * layoutContent and cancelled together on detach.
     */
    private List<AnimatorSet> animators = new ArrayList<>();
    /**
     * Guards the one-time layout in onMeasure and is set before layoutContent runs.
     */
    private boolean sized;
    /**
     * These stay 0 until an EXACTLY measure spec arrives, and the ripple pad and dot margin math
     * reads them.
     */
    private int measuredWidth, measuredHeight;

    public RippleLabelView(Context context) {
        this(context, null);
    }

    public RippleLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * A radius of half the height rounds the ends fully, giving a pill, or a circle when width
     * equals height. The existing params are reused; addView gave each child RelativeLayout
     * params.
     */
    private void sizeCircle(RoundedImageView circle, int width, int height) {
        LayoutParams lp = (LayoutParams) circle.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.addRule(CENTER_IN_PARENT);
        circle.setLayoutParams(lp);
        circle.setRadius(height / 2);
    }

    /**
     * The ripple grows by pad pixels in each axis while fading out. Example: measuredHeight 90,
     * height 60, width 240 gives pad 20. The X factor then ends at 260/240 ≈ 1.083 and the Y
     * factor at 80/60 ≈ 1.333, and the middle keyframe reaches two thirds of that growth.
     */
    private AnimatorSet createRippleSet(RoundedImageView ripple, long delay, int width, int height) {
        AnimatorSet buildingSet = new AnimatorSet();
        int pad = (measuredHeight - height) * 2 / 3;
        float fw = (width + pad) * 1.0f / width;
        float aw = fw - 1.0f;
        float fh = (height + pad) * 1.0f / height;
        float ah = fh - 1.0f;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ripple, StringDecoder3.INSTANCE(new byte[]{}, 46), 1.0f, aw * 2.0f / 3.0f + 1.0f, fw);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ripple, StringDecoder.timer(new byte[]{}, 123), 1.0f, ah * 2.0f / 3.0f + 1.0f, fh);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ripple, StringDecoder3.INSTANCE(new byte[]{}, 228), 1.0f, 0.7f, 0.0f);

        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatCount(ValueAnimator.INFINITE);

        // The set's duration applies to all three animators. The second ripple's 1000 ms delay is
        // half this period, so the two ripples pulse alternately.
        buildingSet.setDuration(2000);
        buildingSet.setStartDelay(delay);
        buildingSet.play(scaleX).with(scaleY).with(alpha);
        return buildingSet;
    }

    /**
     * Each call appends five more sets to animators and starts all of them, which is why onMeasure
     * calls it only once.
     */
    private void layoutContent(int width, int height) {
        sizeCircle(backgroundCircle, width, height);
        sizeCircle(rippleOne, width, height);
        AnimatorSet set1 = createRippleSet(rippleOne, 0, width, height);
        animators.add(set1);
        sizeCircle(rippleTwo, width, height);
        AnimatorSet set2 = createRippleSet(rippleTwo, 1000, width, height);
        animators.add(set2);

        LayoutParams labelLp = (LayoutParams) label.getLayoutParams();
        labelLp.height = height;
        labelLp.width = width;
        labelLp.addRule(CENTER_IN_PARENT);
        label.setLayoutParams(labelLp);

        firstDot.setImageResource(R.drawable.tke);
        secondDot.setImageResource(R.drawable.tke);
        thirdDot.setImageResource(R.drawable.tke);
        animateDot(firstDot, 0, width, height);
        animateDot(secondDot, 400, width, height);
        animateDot(thirdDot, 800, width, height);

        for (AnimatorSet a : animators) {
            a.start();
        }
    }

    /**
     * Example: measuredWidth 300, width 240, height 60, and a gap of 30 px give a dot size of 12
     * and a rightMargin of (300 - 120) / 2 - 15 = 75. The travel is then 75 - (300 - 240) / 2 - 30
     * = 15.
     */
    private void animateDot(ImageView dot, long delay, int width, int height) {
        int gap = DisplayUtil.dip2px(getContext(), 10f);
        int dotSize = height / 5;
        LayoutParams lp = new LayoutParams(dotSize, dotSize);
        lp.rightMargin = (measuredWidth - width / 2) / 2 - height / 4;
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        dot.setLayoutParams(lp);
        AnimatorSet set = createDotSet(dot, delay, lp.rightMargin - (measuredWidth - width) / 2 - gap);
        animators.add(set);
    }

    private AnimatorSet createDotSet(View dot, long delay, int moveDistance) {
        AnimatorSet set = new AnimatorSet();
        // 35 even steps cover 29/30 of the distance, the last 5 steps cover the rest
        float eachDistance = moveDistance * 1.0f / 30;
        float eachDistance1 = eachDistance * 29 / 35;
        float[] translation = new float[40];
        for (int i = 0; i < 35; i++) {
            translation[i] = i * eachDistance1;
        }

        // Example: with moveDistance 30, eachDistance is 1 and the first 35 keyframes step by
        // 29/35 ≈ 0.83. The last five are 29.2, 29.4 … 30.0, so the dot always ends exactly at
        // moveDistance.
        int j = 1;
        float eachDistance2 = eachDistance / 5;
        for (int i = 35; i < 40; i++) {
            translation[i] = moveDistance - eachDistance + j * eachDistance2;
            j++;
        }
        ObjectAnimator translationX = ObjectAnimator.ofFloat(dot, StringDecoder.timer(new byte[]{}, 16), translation);
        // The 40 alpha keyframes line up one to one with the 40 translation keyframes. Alpha rises
        // to 1 over the first ten steps, holds 1 for six keyframes, then drops by 1/24 per
        // keyframe to 0.
        ObjectAnimator alphaOfDot = ObjectAnimator.ofFloat(dot, StringDecoder3.INSTANCE(new byte[]{}, 97), 0.0f, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1f, 1f, 1f, 1f, 1f, 0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f, 0.75f, 0.7083334f, 0.6666667f, 0.625f, 0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f, 0.375f, 0.33333334f, 0.2916667f, 0.25f, 0.20833334f, 0.16666667f, 0.125f, 0.083333336f, 0.041666668f, 0.0f);

        translationX.setRepeatCount(ValueAnimator.INFINITE);
        alphaOfDot.setRepeatCount(ValueAnimator.INFINITE);

        set.setDuration(2000);
        set.setStartDelay(delay);
        set.play(translationX).with(alphaOfDot);
        return set;
    }


    /**
     * The addView order sets the drawing order: ripples under the background circle, the label
     * above it, and the dots on top. No child gets a size here.
     */
    private void initViews() {
        rippleOne = new RoundedImageView(getContext());
        rippleTwo = new RoundedImageView(getContext());
        backgroundCircle = new RoundedImageView(getContext());
        label = new TextView(getContext());

        firstDot = new ImageView(getContext());
        secondDot = new ImageView(getContext());
        thirdDot = new ImageView(getContext());

        addView(rippleOne);
        addView(rippleTwo);
        addView(backgroundCircle);
        addView(label);
        addView(firstDot);
        addView(secondDot);
        addView(thirdDot);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.a1m);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        // The 9 dp value is converted to pixels and applied in px units, so the user's font scale
        // does not change it.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 9f));
    }

    /**
     * Without the cancel, the infinite animators would keep running after the view leaves the
     * window. Any exception thrown while cancelling is swallowed.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet a : animators) {
                a.cancel();
            }
            animators.clear();
        } catch (Exception e) {}
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }

        // Lay out the children once, after both exact dimensions are known
        if (!sized && measuredWidth > 0 && measuredHeight > 0) {
            sized = true;
            int size = measuredHeight * 2 / 3;
            layoutContent(Math.min(size * 5, measuredWidth * 4 / 5), size);
        }
    }

    public TextView getLabel() {
        return label;
    }

    public void setBackgroundCircleColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        backgroundCircle.setImageDrawable(colorDrawable);
    }

    /**
     * One ColorDrawable instance is shared by both ripples, and each call replaces it on both.
     */
    public void setRippleColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        rippleOne.setImageDrawable(colorDrawable);
        rippleTwo.setImageDrawable(colorDrawable);
    }
}
