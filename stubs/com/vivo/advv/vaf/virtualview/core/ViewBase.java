/*
 * Stand-in for a node of the channel SDK's template engine (a fork of a virtual-view library): a named node with
 * attributes, children found by name, visibility (1 visible, 0 invisible, 2 gone) mirrored on its native view.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    public VafContext mContext;
    public ViewCache mViewCache;
    public float mScaleFactor = 1f;
    public int mGravity;
    public int mBorderTopLeftRadius;
    public int mBorderTopRightRadius;
    public int mBorderBottomLeftRadius;
    public int mBorderBottomRightRadius;
    protected String mName = "";
    protected String mAction = "";
    protected String mActionParam = "";
    protected boolean mAutoDL;
    protected int mVisibility = 1;
    protected final List<ViewBase> mChildren = new ArrayList<>();

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.mContext = context;
        this.mViewCache = viewCache;
    }

    public abstract View getNativeView();

    public void setName(String name) {
        mName = name == null ? "" : name;
    }

    public String getName() {
        return mName;
    }

    public void addChild(ViewBase child) {
        mChildren.add(child);
    }

    public List<ViewBase> getChildren() {
        return mChildren;
    }

    public ViewBase findViewBaseByName(String name) {
        if (mName.equals(name)) {
            return this;
        }
        for (ViewBase child : mChildren) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        decideFinalVisibility();
    }

    public int getVisibility() {
        return mVisibility;
    }

    /** Applies the visibility to the native view; true when the node shows. */
    public boolean decideFinalVisibility() {
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(mVisibility == 1 ? View.VISIBLE : mVisibility == 0 ? View.INVISIBLE : View.GONE);
        }
        return mVisibility == 1;
    }

    public void setAction(String action) {
        mAction = action == null ? "" : action;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public void setShaderPaint(Paint paint) {
    }

    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    public boolean isRtl() {
        View view = getNativeView();
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(int value) {
        return mContext == null ? value : mContext.getViewManager().rp2px(value);
    }

    public int rp2px(float value) {
        return mContext == null ? (int) value : mContext.getViewManager().rp2px(value);
    }

    /**
     * Every setAttribute, setRPAttribute and setPXAttribute overload here ignores its key and
     * value and returns false, unlike the engine's real base node, which applies the keys it knows
     * (layout sizes, paddings and the like) and returns true for those.
     */
    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public void reset() {
    }
}
