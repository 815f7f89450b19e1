package game.common.common.config;

/** Whether the real-name page has been shown in this run. */
public final class AuthDialogState {
    private static volatile boolean shown;

    private AuthDialogState() {
    }

    public static boolean isShown() {
        return shown;
    }

    public static void setShown(boolean value) {
        shown = value;
    }
}
