package sdk.core.base.base.common;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Logs the player in through the channel account SDK and tells the one listener (the real-name gate) when a
 * log-in has finished, with the kind of user: {@link #USER_ACCOUNT} for an account log-in.
 */
public final class LoginManager implements VivoAccountCallback {
    public static final int USER_ACCOUNT = 1;

    public interface CloseListener {
        void onFinish(int userType);
    }

    private static final LoginManager instance = new LoginManager();
    private volatile CloseListener listener;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void setCloseListener(CloseListener listener) {
        this.listener = listener;
    }

    public void login(Activity activity) {
        VivoUnionSDK.registerAccountCallback(activity, this);
        VivoUnionSDK.login(activity);
    }

    @Override
    public void onVivoAccountLogin(String name, String openId, String authToken) {
        CloseListener current = listener;
        if (current != null) current.onFinish(USER_ACCOUNT);
    }

    @Override
    public void onVivoAccountLogout(int code) {
    }

    @Override
    public void onVivoAccountLoginCancel() {
    }
}
