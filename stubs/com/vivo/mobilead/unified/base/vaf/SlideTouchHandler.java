/*
 * Stand-in for the channel ad SDK's internal slide detector of a template node: collects the touch points and reports
 * a slide longer than the minimum distance as a slide click.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

public class SlideTouchHandler implements View.OnTouchListener {
    private final ViewBase viewBase;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDL;
    private String action = "";
    private int actionType;
    private float minDistance;
    private VafClickListener clickListener;

    public SlideTouchHandler(ViewBase viewBase, View view, AdItem adItem) {
        this.viewBase = viewBase;
    }

    public void setAutoDL(boolean autoDL) { this.autoDL = autoDL; }
    public void setAction(String action) { this.action = action; }
    public void setActionType(int actionType) { this.actionType = actionType; }
    public void setMinDistance(float minDistance) { this.minDistance = minDistance; }
    public void setClickListener(VafClickListener clickListener) { this.clickListener = clickListener; }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    public double getSlideValue() {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.hypot(last.first - first.first, last.second - first.second);
    }

    public boolean isSlideValid(double value) {
        return value >= minDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        addPoint(new Pair<>(event.getRawX(), event.getRawY()));
        if (action == MotionEvent.ACTION_UP) {
            double value = getSlideValue();
            if (isSlideValid(value) && clickListener != null) {
                clickListener.onSlideClick(viewBase, autoDL, this.action, actionType, value,
                        (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
            }
        }
        return true;
    }
}
