package sdk.ads.base.base.core;

/**
 * What happened to a config.
 */
public enum ConfigEvent {
    LOADED
}
