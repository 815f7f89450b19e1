/* Stand-in for the channel ad SDK's click-area model: a rect in template units, scaled by the node's scale factor. */
package com.vivo.ad.model;

public class ClickArea {
    private float left;
    private float top;
    private float right;
    private float bottom;
    private float scaleFactor = 1f;

    public void setLeft(float left) { this.left = left; }
    public void setTop(float top) { this.top = top; }
    public void setRight(float right) { this.right = right; }
    public void setBottom(float bottom) { this.bottom = bottom; }
    public void setScaleFactor(float scaleFactor) { this.scaleFactor = scaleFactor; }
    public float getLeft() { return left * scaleFactor; }
    public float getTop() { return top * scaleFactor; }
    public float getWidth() { return (right - left) * scaleFactor; }
    public float getHeight() { return (bottom - top) * scaleFactor; }
}
