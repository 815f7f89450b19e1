package app.cache.core.base;

import app.ui.dialog.StartupDialog;

/** The stored state that the channel SDK's start needs: whether the user agreed to the privacy terms. */
public final class PrivacyState {
    private static final PrivacyState INSTANCE = new PrivacyState();

    private PrivacyState() {
    }

    public static PrivacyState getInstance() {
        return INSTANCE;
    }

    public boolean isPrivacyAgreed() {
        return StartupDialog.getInstance().isAgreed();
    }
}
