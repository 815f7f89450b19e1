package app.sdk.core.util.common;

/**
 * Preference keys of the three attribution values that the tracking plugin keeps, and the prefix of the
 * manifest meta-data keys that the ad keys may also stand under.
 */
public final class EnvironmentKeywords {
    public static final String KEY_A = "attribution_key_a";
    public static final String KEY_B = "attribution_key_b";
    public static final String KEY_C = "attribution_key_c";
    public static final String prefix = "ad_";

    private EnvironmentKeywords() {
    }
}
