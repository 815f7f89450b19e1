package sdk.core.sdk.config;

import android.app.Activity;
import android.content.Context;

import app.privacy.core.ui.ConfirmDialog;

/** Shows the app's privacy policy prompt (the first commit's ConfirmDialog) over an Activity. */
public final class PrivacyPolicyHelper {
    private static final PrivacyPolicyHelper instance = new PrivacyPolicyHelper();

    private PrivacyPolicyHelper() {
    }

    public static PrivacyPolicyHelper getInstance() {
        return instance;
    }

    public void callShowPrivacyPolicy(Context context) throws InterruptedException {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        new ConfirmDialog(context, 0).show();
    }
}
