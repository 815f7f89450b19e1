package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/** A page of the SDK that runs inside a host activity (UnionActivity), which hands its lifecycle on. */
public class BaseActivityUi {
    public final Activity activity;
    public final Map params;

    public BaseActivityUi(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void onCreate() {
        lockOrientation();
    }

    public void onDestroy() {
    }

    /** True when the page handled the back key; else the host closes. */
    public boolean onBackPressed() {
        return false;
    }

    public void lockOrientation() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void dismiss() {
        activity.finish();
    }
}
