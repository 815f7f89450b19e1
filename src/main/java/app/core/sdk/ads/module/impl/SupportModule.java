package app.core.sdk.ads.module.impl;

import android.content.Context;

import app.cache.core.base.module.model.module.SdkConfig;
import app.cache.core.base.module.store.ResourceLoader;

/** The support slot: once the pages are attached it hands the SDK's config to a {@link ResourceLoader}. */
public class SupportModule extends SdkModule {
    private final ResourceLoader loader;

    public SupportModule(ResourceLoader loader) {
        this.loader = loader;
    }

    @Override
    public void init(Context context) {
        loader.load(new SdkConfig(context.getApplicationContext()));
    }
}
