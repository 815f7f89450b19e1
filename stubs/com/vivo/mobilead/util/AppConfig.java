/* Stand-in for the channel ad SDK's internal config values; the values come from the remote config, none is known here. */
package com.vivo.mobilead.util;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private volatile String macroValue = "";
    private volatile String headerValue = "";
    private volatile String configParam = "";
    private volatile boolean configEnabled;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getMacroValue() {
        return macroValue;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public String getConfigParam() {
        return configParam;
    }

    public boolean isConfigEnabled() {
        return configEnabled;
    }

    /** Whether the remote config lets caches live on external storage; no remote config here, so no. */
    public boolean isExternalCacheEnabled() {
        return false;
    }
}
