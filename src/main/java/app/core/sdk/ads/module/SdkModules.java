/*
 * Fills the static module slots once, when the class is first initialised. Each service that
 * ServiceRegistry finds is wrapped in its module type; a service that is not found leaves its slot
 * null.
 */
package app.core.sdk.ads.module;

import app.cache.core.base.module.store.ResourceLoader;
import app.core.sdk.ads.module.impl.GateModule;
import app.core.sdk.ads.module.impl.IntentModule;
import app.core.sdk.ads.module.impl.ResultModule;
import app.core.sdk.ads.module.impl.SdkModule;
import app.core.sdk.ads.module.impl.SupportModule;
import app.pay.order.AdModule;
import shared.module.core.api.service.contract.AdAgent;

/** The hub's module slots, filled from the services that the registry finds; an empty slot is skipped. */
public final class SdkModules {
    /**
     * This static block assigns none of coreModule, optionalModule, deferredModule, auxModule or
     * resultModule, so they stay null unless they are set elsewhere.
     */
    public static SdkModule coreModule;
    public static SdkModule optionalModule;
    public static SdkModule deferredModule;
    public static SdkModule supportModule;
    public static SdkModule auxModule;
    public static IntentModule intentModule;
    public static ResultModule resultModule;
    public static GateModule gateModule;

    static {
        AdModule adModule = ServiceRegistry.get(AdModule.class);
        // ServiceRegistry.get returns null when no listed class carries @ServiceImpl.
        if (adModule != null) {
            intentModule = new IntentModule(adModule);
        }
        AdAgent agent = ServiceRegistry.get(AdAgent.class);
        if (agent != null) {
            gateModule = new GateModule(agent);
        }
        ResourceLoader loader = ServiceRegistry.get(ResourceLoader.class);
        if (loader != null) {
            supportModule = new SupportModule(loader);
        }
    }

    private SdkModules() {
    }
}
