/*
 * Process-wide holder of channel account state. Listeners register for a one-time pending result
 * string, and the account SDK's log-in, cancel and logout callbacks are forwarded to a per-call
 * callback and to the shared accountCallback field. register delivers right away when a stored
 * flag is set, or else after two seconds on ThreadHelper. deliverResult falls back to a stored
 * preference when the result is empty, then hands the value to each listener and drops it.
 */
package app.sdk.channel.vivo.account;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.splash.util.decoder.LabelDecoder;
import app.ad.splash.util.decoder.TextDecoder;
import app.sdk.core.common.account.vivo.account.AccountListener;
import app.sdk.core.common.account.vivo.account.ResultListener;
import app.ad.splash.log.Logger;
import app.ad.splash.base.util.Prefs;
import app.ad.splash.util.ThreadHelper;

public class VivoAccount {

    public CopyOnWriteArrayList<ResultListener> resultListeners = new CopyOnWriteArrayList<>();
    public String pendingResult;
    public AccountListener accountCallback;

    public static VivoAccount instance;

    public static VivoAccount getInstance() {
        if (null == instance) {
            synchronized (VivoAccount.class) {
                instance = new VivoAccount();
            }
        }
        return instance;
    }

    // Hands the given login info straight back.
    public static LoginInfo loginInfo(LoginInfo info) {
        return info;
    }

    public static String getPendingResult(VivoAccount account) {
        return account.pendingResult;
    }

    public static AccountListener getAccountCallback(VivoAccount account) {
        return account.accountCallback;
    }

    public void register(ResultListener listener) {
        if (!resultListeners.contains(listener))
            resultListeners.add(listener);

        // With the flag set, delivery is immediate with the current pendingResult. Otherwise the
        // task reads pendingResult only when it runs 2000 ms later, so a setResult in between is
        // what listeners get.
        if (Prefs.getBoolean(TextDecoder.decode(new byte[]{}, 233), false)) {
            deliverResult(pendingResult);
        } else {
            // Give the result time to be set before notifying listeners.
            ThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deliverResult(pendingResult);
                }
            }, 2000L);
        }
    }

    public void setResult(String result) {
        this.pendingResult = result;
    }

    public void registerCallback(Activity activity, AccountListener callback) {
        // Each event goes first to the callback given here, if not null, then to the
        // accountCallback field as it stands when the event arrives.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String accountInfo, String s, String s1) {
                Logger.debug(LabelDecoder.decode(new byte[]{}, 87), TextDecoder.decode(new byte[]{}, 64) + s);
                LoginInfo info = new LoginInfo();
                // The SDK arguments map as s to uid, s1 to token and accountInfo to accountId.
                info.setUid(s);
                info.setToken(s1);
                info.setAccountId(accountInfo);
                loginInfo(info);
                if (null != callback) callback.onVivoAccountLogin(accountInfo, s, s1);
                if (null != accountCallback) accountCallback.onVivoAccountLogin(accountInfo, s, s1);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.info(TextDecoder.decode(new byte[]{}, 43), LabelDecoder.decode(new byte[]{}, 96));
                if (null != callback) callback.onVivoAccountLoginCancel();
                if (null != accountCallback) accountCallback.onVivoAccountLoginCancel();
            }

            @Override
            public void onVivoAccountLogout(int i) {
                Logger.info(LabelDecoder.decode(new byte[]{}, 4), TextDecoder.decode(new byte[]{}, 160) + i);
                if (null != callback) callback.onVivoAccountLogout(i);
                if (null != accountCallback) accountCallback.onVivoAccountLogout(i);
            }
        });
    }


    public void deliverResult(String result) {
        this.pendingResult = result;
        // A null or empty result is replaced by the stored preference string, or "" when none is
        // stored; e.g. deliverResult("") with a stored "ok" gives every listener "ok".
        if (result == null || result.isEmpty())
            pendingResult = Prefs.getString(LabelDecoder.decode(new byte[]{}, 230), "");

        if (null == resultListeners) return;
        for (ResultListener resultListener : resultListeners) {
            if (null != resultListener) {
                resultListener.onResult(pendingResult);
            }
            // CopyOnWriteArrayList iterates a snapshot, so removing inside the loop is allowed;
            // every listener is dropped after one call and must register again for a later result.
            resultListeners.remove(resultListener);
        }
    }
}
