package app.cache.core.base;

import app.ui.dialog.StartupDialog;

/** The stored state that the channel SDK's start needs: whether the user agreed to the privacy terms. */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isPrivacyAgreed() {
        return StartupDialog.getInstance().isAgreed();
    }
}
