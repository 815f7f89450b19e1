package app.core.sdk.ads.module.callback;

/** Told when a gate is ready. */
public interface InitCallback {
    void onReady();
}
