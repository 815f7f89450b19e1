package app.sdk.core.util.common;

/** Preference keys of the three attribution values that the tracking plugin keeps. */
public final class EnvironmentKeywords {
    public static final String KEY_A = "attribution_key_a";
    public static final String KEY_B = "attribution_key_b";
    public static final String KEY_C = "attribution_key_c";

    private EnvironmentKeywords() {
    }
}
