package com.app.init;

import android.app.Application;
import android.content.Context;

public abstract class BaseInitializer {
    /**
     * Get initialization priority.
     */
    public abstract int getPriority();

    /**
     * Initialize with application context
     */
    public abstract void onInit(Application application);

    /**
     * Initialize with both application and base context
     */
    public abstract void onInitWithContext(Application application, Context context);

    public boolean initialized = false;

    public final boolean isInitialized() {
        return initialized;
    }

    public final void markInitialized() {
        this.initialized = true;
    }
}
