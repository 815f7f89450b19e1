package app.cache.core.base.module.store;

import app.cache.core.base.module.model.module.SdkConfig;

/** Takes the SDK's config (found through its @ServiceImpl). */
public interface ResourceLoader {
    void load(SdkConfig config);
}
