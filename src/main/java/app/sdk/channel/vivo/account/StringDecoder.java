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

public class StringDecoder {

    public CopyOnWriteArrayList<ResultListener> setListener = new CopyOnWriteArrayList<>();
    public String pendingPage;
    public CloseListener onPageAttached;

    public static StringDecoder pageState;

    public static StringDecoder getInstance() {
        if (null == pageState) {
            synchronized (StringDecoder.class) {
                pageState = new StringDecoder();
            }
        }
        return pageState;
    }

    // Hands the given login info straight back.
    public static StringDecoder3 loginInfo(StringDecoder3 info) {
        return info;
    }

    public static String getPendingPage(StringDecoder decoder) {
        return decoder.pendingPage;
    }

    public static CloseListener getOnPageAttached(StringDecoder decoder) {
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
                StringDecoder3 stringDecoder3 = new StringDecoder3();
                stringDecoder3.setUid(s);
                stringDecoder3.setToken(s1);
                stringDecoder3.setAccountId(accountInfo);
                loginInfo(stringDecoder3);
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
