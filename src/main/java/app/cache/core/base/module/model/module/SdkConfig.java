package app.cache.core.base.module.model.module;

import android.content.Context;

/** The SDK's config: the application context that its modules run in. */
public class SdkConfig {
    private final Context context;

    public SdkConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
