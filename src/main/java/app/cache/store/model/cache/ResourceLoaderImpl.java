/*
 * Passes a non-null SDK config to the shared module manager.
 */
package app.cache.store.model.cache;

import com.razerdp.annotations.modules.ServiceImpl;

import app.cache.core.base.module.model.module.SdkConfig;
import app.cache.core.base.module.store.ResourceLoader;

@ServiceImpl
public class ResourceLoaderImpl implements ResourceLoader {

    @Override
    public void load(SdkConfig config) {
        // A null config is ignored, so whatever config the manager already holds stays in place.
        if (config == null) {
            return;
        }
        app.cache.store.model.module.ModuleManager.getInstance().setConfig(config);
    }
}
