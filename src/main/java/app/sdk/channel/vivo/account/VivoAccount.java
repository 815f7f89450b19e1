package app.sdk.channel.vivo.account;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import app.ad.splash.util.decoder.LabelDecoder;
import app.ad.splash.util.decoder.TextDecoder;
import app.sdk.core.common.account.vivo.account.CloseListener;
import app.sdk.core.common.account.vivo.account.ResultListener;
import app.ad.splash.log.Logger;
import app.ad.splash.base.util.Prefs;
import app.ad.splash.util.ThreadHelper;

public class VivoAccount {

    public CopyOnWriteArrayList<ResultListener> setListener = new CopyOnWriteArrayList<>();
    public String pendingPage;
    public CloseListener onPageAttached;

    public static VivoAccount pageState;

    public static VivoAccount getInstance() {
        if (null == pageState) {
            synchronized (VivoAccount.class) {
                pageState = new VivoAccount();
            }
        }
        return pageState;
    }

    // Hands the given login info straight back.
    public static LoginInfo loginInfo(LoginInfo info) {
        return info;
    }

    public static String getPendingPage(VivoAccount decoder) {
        return decoder.pendingPage;
    }

    public static CloseListener getOnPageAttached(VivoAccount decoder) {
        return decoder.onPageAttached;
    }

    public void register(ResultListener listener) {
        if (!setListener.contains(listener))
            setListener.add(listener);

        if (Prefs.getBoolean(TextDecoder.decode(new byte[]{}, 233), false)) {
            showPage(pendingPage);
        } else {
            // Give the page time to be set before notifying listeners.
            ThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPage(pendingPage);
                }
            }, 2000L);
        }
    }

    public void setPage(String page) {
        this.pendingPage = page;
    }

    public void registerCallback(Activity activity, CloseListener callback) {
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String accountInfo, String s, String s1) {
                Logger.AdErrorReporter(LabelDecoder.decode(new byte[]{}, 87), TextDecoder.decode(new byte[]{}, 64) + s);
                LoginInfo info = new LoginInfo();
                info.setUid(s);
                info.setToken(s1);
                info.setAccountId(accountInfo);
                loginInfo(info);
                if (null != callback) callback.onVivoAccountLogin(accountInfo, s, s1);
                if (null != onPageAttached) onPageAttached.onVivoAccountLogin(accountInfo, s, s1);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.report(TextDecoder.decode(new byte[]{}, 43), LabelDecoder.decode(new byte[]{}, 96));
                if (null != callback) callback.onVivoAccountLoginCancel();
                if (null != onPageAttached) onPageAttached.onVivoAccountLoginCancel();
            }

            @Override
            public void onVivoAccountLogout(int i) {
                Logger.report(LabelDecoder.decode(new byte[]{}, 4), TextDecoder.decode(new byte[]{}, 160) + i);
                if (null != callback) callback.onVivoAccountLogout(i);
                if (null != onPageAttached) onPageAttached.onVivoAccountLogout(i);
            }
        });
    }


    public void showPage(String page) {
        this.pendingPage = page;
        if (page == null || page.isEmpty())
            pendingPage = Prefs.getString(LabelDecoder.decode(new byte[]{}, 230), "");

        if (null == setListener) return;
        for (ResultListener resultListener : setListener) {
            if (null != resultListener) {
                resultListener.onResult(pendingPage);
            }
            setListener.remove(resultListener);
        }
    }
}
