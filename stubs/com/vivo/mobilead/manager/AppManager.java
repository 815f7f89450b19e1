/* Stand-in for the channel ad SDK's internal app-context holder. */
package com.vivo.mobilead.manager;

import android.content.Context;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private volatile Context context;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
