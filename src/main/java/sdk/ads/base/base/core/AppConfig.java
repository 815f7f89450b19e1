package sdk.ads.base.base.core;

import com.configs.ConfigHelper;

import org.json.JSONObject;

/**
 * The ad code's view of the app's config: a config loader hands it each config it has read, which goes into the
 * settings ({@link ConfigHelper}), and the listener hears that the config from that source is loaded.
 */
public class AppConfig {
    private static final AppConfig CONFIG = new AppConfig();
    private AdListener listener;

    public interface AdListener {
        void onEvent(ConfigSource source, ConfigEvent event);
    }

    public static AppConfig getConfig() {
        return CONFIG;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void onLoaded(ConfigSource source, JSONObject config) {
        ConfigHelper.update(config);
        if (listener != null) {
            listener.onEvent(source, ConfigEvent.LOADED);
        }
    }
}
