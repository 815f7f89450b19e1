package app.core.sdk.host.ads;

import app.core.sdk.ads.module.callback.InitCallback;

/** What the app hands to {@link AdSdkManager#attachPages}: its listener, and whether the optional module starts. */
public class StartOptions {
    private final InitCallback listeners;
    private final boolean optionalEnabled;

    public StartOptions(InitCallback listeners, boolean optionalEnabled) {
        this.listeners = listeners;
        this.optionalEnabled = optionalEnabled;
    }

    public InitCallback getListeners() {
        return listeners;
    }

    public boolean isOptionalEnabled() {
        return optionalEnabled;
    }
}
