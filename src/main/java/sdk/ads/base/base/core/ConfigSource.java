package sdk.ads.base.base.core;

/**
 * Where a loaded config came from.
 */
public enum ConfigSource {
    /** The remote (loaded) config. */
    LOADS
}
