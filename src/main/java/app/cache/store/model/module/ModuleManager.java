package app.cache.store.model.module;

import app.cache.core.base.module.model.module.SdkConfig;

/** Keeps the SDK config that the resource loader hands on, for the modules that read it. */
public final class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();

    private SdkConfig config;

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public SdkConfig getConfig() {
        return config;
    }
}
