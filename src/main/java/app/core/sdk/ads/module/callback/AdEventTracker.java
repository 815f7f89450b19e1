package app.core.sdk.ads.module.callback;

/** Keeps the listener that the app hands to the hub when the pages are attached. */
public final class AdEventTracker {
    private static final AdEventTracker INSTANCE = new AdEventTracker();

    private InitCallback listener;

    private AdEventTracker() {
    }

    public static AdEventTracker get() {
        return INSTANCE;
    }

    public void setListener(InitCallback listener) {
        this.listener = listener;
    }

    public InitCallback getListener() {
        return listener;
    }
}
