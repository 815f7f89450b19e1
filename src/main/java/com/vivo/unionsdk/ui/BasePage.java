package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * A page of the SDK shown in an activity with the parameters it was opened with: {@link #onCreate()} makes its
 * content; a page that finds the request unsafe shows the risk notice ({@link #buildRiskLayout()}).
 */
public abstract class BasePage {
    public final Activity activity;
    public final Map params;
    private FrameLayout riskLayout;

    public BasePage(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
        onCreateContent();
    }

    public void onCreateContent() {
        clearContent();
    }

    /** Takes away the risk notice, if shown. */
    public void clearContent() {
        if (riskLayout != null) {
            riskLayout.removeAllViews();
        }
    }

    /** 0: a full page, 1: a page that only shows dialogs. */
    public int getLayoutType() {
        return 0;
    }

    public boolean isCancelable() {
        return false;
    }

    public void buildRiskLayout() {
        riskLayout = new FrameLayout(activity);
        riskLayout.setBackgroundColor(Color.WHITE);
        activity.setContentView(riskLayout);
    }

    public void finish() {
        activity.finish();
    }
}
