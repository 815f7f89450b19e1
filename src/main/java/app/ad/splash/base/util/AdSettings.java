package app.ad.splash.base.util;

/** The app's settings kept in {@link Prefs}, loaded once Prefs is ready. */
public final class AdSettings {
    static final String KEY_LEVEL = "settings_level";

    private static final AdSettings SETTINGS = new AdSettings();

    private int level;

    private AdSettings() {
    }

    public static AdSettings getSettings() {
        return SETTINGS;
    }

    public void init() {
        level = Prefs.getInt(KEY_LEVEL, 0);
    }

    public int getLevel() {
        return level;
    }
}
