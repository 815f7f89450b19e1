package sdk.core.sdk.config;

import com.configs.ConfigHelper;

/** Whether the game asks for a log-in at the start (setting "login_required" = "1"). */
public final class LoginConfig {
    public static final String KEY_LOGIN_REQUIRED = "login_required";

    private LoginConfig() {
    }

    public static boolean isLoginRequired() {
        return "1".equals(ConfigHelper.getValue(KEY_LOGIN_REQUIRED));
    }
}
