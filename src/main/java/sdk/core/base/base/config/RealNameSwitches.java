package sdk.core.base.base.config;

import com.configs.ConfigHelper;

/** Switches of the real-name gate, read from the app's settings ("1" is on). */
public final class RealNameSwitches {
    public static final String KEY_REAL_NAME_GATE = "real_name_gate";
    public static final String KEY_PRIVACY_PROMPT = "privacy_prompt";

    private static final RealNameSwitches instance = new RealNameSwitches();

    private RealNameSwitches() {
    }

    public static RealNameSwitches getInstance() {
        return instance;
    }

    /** The real-name and age check is on: the gate opens its page at the start. */
    public boolean isAdult() {
        return "1".equals(ConfigHelper.getValue(KEY_REAL_NAME_GATE));
    }

    /** The privacy policy is to be shown at the start. */
    public boolean isPolicyShown() {
        return "1".equals(ConfigHelper.getValue(KEY_PRIVACY_PROMPT));
    }
}
