/*
 * Hosts a full-screen WebView inside the given activity and exposes a JsBridge so the loaded page
 * can report login, logout and payment results, manage cookies and history, start anti-addiction
 * handling or end the process. onCreate builds the layout, configures the WebView, records the
 * action type and calls loadPage, which loads only URLs that pass isTrustedUrl. Every bridge
 * method except close re-runs that check against currentUrl before acting. onDestroy first reports
 * any pending login or payment outcome, then tears the WebView down. Static accessors let code
 * holding a WebDialog reach its private views, URLs and flags.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.config.PluginInfo2;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.AccountManager;
import com.vivo.unionsdk.AccountCallbackDispatcher;
import com.vivo.unionsdk.ui.BaseActivityUi;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.JsonMapParser;

import java.util.HashMap;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * WebView窗口
 *
 */
public class WebDialog extends BaseActivityUi {
    private WebView webView;
    private TextView hintView;
    private ProgressBar progressBar;
    
    /**
     * Set by the bridge's clearHistory when its flag is non-zero; read through getHistoryPending.
     */
    private boolean historyPending;
    /**
     * Becomes true once the page reports a login, which stops dispatchPendingAction from sending a
     * failed login result.
     */
    private boolean loggedIn;
    /**
     * -1 means no pending action; dispatchPendingAction acts only on 0 (login) and 1 (payment).
     */
    private int actionType = -1;
    /**
     * The URL actually loaded, with the extra parameter appended; later cookie syncs use it.
     */
    private String targetUrl;
    /**
     * When true, a back press with no WebView history kills the process.
     */
    private boolean exitOnBack = false;

    /**
     * 构造函数
     * 
     * @param activity  上下文
     * @param params    参数
     */
    public WebDialog(Activity activity, Map params) {
        super(activity, params);
    }

    /**
     * 记录动作类型
     * 
     * @param type  动作类型
     */
    private void setActionType(String type) {
        // A null or empty value leaves actionType at -1; a non-numeric value such as "x" is logged
        // and the previous value is kept, while "1" sets it to 1.
        try {
            if (!TextUtils.isEmpty(type)) {
                actionType = Integer.valueOf(type);
            }
        } catch (NumberFormatException e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 137), e.toString());
        }
    }

    /**
     * 创建布局
     */
    private void createLayout() {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so inputs in the page stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout layout = new RelativeLayout(activity);
        webView = new WebView(activity);
        layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the WebView with MATCH_PARENT size, so once made visible it covers the page;
        // it starts GONE.
        hintView = new TextView(activity);
        RelativeLayout.LayoutParams hintLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        hintLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(hintView, hintLayoutParam);
        hintView.setText(StringDecoder3.decode(new byte[]{}, 26));
        hintView.setBackgroundColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setVisibility(View.GONE);
        webView.setOnTouchListener(new WebTouchListener(this));

        // A 2dp horizontal bar added last, so it draws on top of both the page and the hint at the
        // top edge.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(activity, 2.0F));
        layout.addView(progressBar, progressLayoutParam);
        // Replaces the activity's whole content view with this layout.
        activity.setContentView(layout);
    }

    /**
     * 设置webview配置
     */
    private void setupWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        // The settings below run before any page is loaded, so the first request already uses
        // them.
        settings.setDefaultTextEncodingName(StringDecoder3.decode(new byte[]{}, 39));

        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // 应用可以有缓存
        settings.setAppCacheEnabled(true);
        // 设置 Application Caches 缓存目录
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        // 设置缓存的模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 隐藏横竖滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Clears these interface names before loading, so only the bridge added in loadPage is
        // registered by this class.
        webView.removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 206));
        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 145));
        webView.removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 27));
        // Each client gets this dialog so it can use the static accessors below.
        webView.setWebViewClient(new com.vivo.unionsdk.j.WebDialogClient(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.setDownloadListener(new DownloadListenerImpl(this));
    }

    @Override
    public void onDestroy() {
        // Runs before teardown so a waiting login or payment caller gets an answer even when the
        // user just closes the window.
        dispatchPendingAction();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 分发等待的动作
     */
    private void dispatchPendingAction() {
        // For a login action that never saw onVivoAccountLogin, reports result 1 with null info
        // and -1 so the caller is not left waiting.
        if (actionType == 0) {
            /* 通知登录回调 */
            if (!loggedIn) {
                AccountManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (actionType == 1) {
            // For a payment action, only hands the result over if a payment was actually started.
            if (PayManager.getInstance().isPayStarted()) {
                PayManager.getInstance().handleResult((Context) this.activity);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the page history; only when none is left does it reach the exit and
        // base handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (exitOnBack) {
            AppUtils.killProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void lockOrientation() {
        try {
            // Sets portrait only when another orientation is requested, avoiding a needless
            // change; any failure is logged and ignored.
            int orientation = activity.getRequestedOrientation();
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String tag = StringDecoder3.decode(new byte[]{}, 84);
            String msg = StringDecoder.decode(new byte[]{}, 86) + e.getMessage();
            Logger.i(tag, msg);
        }
    }

    @Override
    public void onCreate() {
        // The title must be removed before createLayout calls setContentView, or Android refuses
        // the window feature request.
        super.onCreate();
        // 隐藏Title
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createLayout();
        setupWebSettings();
        // Parsed before the page loads, so dispatchPendingAction knows what result to report.
        setActionType((String) params.get(StringDecoder3.decode(new byte[]{}, 218)));
        String url = (String) params.get(StringDecoder.decode(new byte[]{}, 53));
        loadPage(url);
        // exitOnBack is read only when this value is non-empty; Boolean.parseBoolean gives true
        // only for "true" in any case, and false for null or anything else.
        CharSequence exitValue =  (CharSequence) params.get(StringDecoder.decode(new byte[]{}, 28));
        if (!TextUtils.isEmpty(exitValue)) {
            exitOnBack = Boolean.parseBoolean((String) params.get(StringDecoder3.decode(new byte[]{}, 95)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class sees the result first; this class adds nothing for request code 9527.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final int REQUEST_CODE_ASK_PERMISSIONS = 9527;
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                break;
            }
        }
    }
    
    /** 记录实际访问的url **/
    private volatile String  currentUrl;
    /**
     * 载入页面
     * 
     * @param url   网页地址
     */
    public void loadPage(String url) {
        // An empty URL loads nothing and leaves the bridge unregistered.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // An untrusted URL is not loaded and currentUrl is left unchanged, so the bridge keeps
        // checking the previous value.
        if (!isTrustedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder3.decode(new byte[]{}, 57));
            }
            return;
        }
        
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), StringDecoder3.decode(new byte[]{}, 121));
            Map param = new HashMap();
            param.put(StringDecoder3.decode(new byte[]{}, 212), StringDecoder3.decode(new byte[]{}, 195));
            // The fixed parameter is appended before the cookie sync, so cookies are set for the
            // exact URL requested.
            targetUrl = JsonMapParser.appendParams(url, param);
            CookieHelper.syncCookies(activity, targetUrl);
            // The bridge checks this value on every call, so it must be set before the page can
            // run script.
            currentUrl = targetUrl;
            webView.loadUrl(targetUrl);
        }
    }

    /**
     * 判断url是否可信
     * 
     * @param url   网页链接
     * @return      true--信任，false--不信任
     */
    private boolean isTrustedUrl(String url) {
        // Rejects null or empty input, so checkTrustedUrl with a null currentUrl returns false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 校验URL协议（仅http或https）
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        // 根据URL域名校验可信URL列表
        String[] trustedUrls = {};
        
        Uri uri = Uri.parse(url);
        // 含不合规的用户信息
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        Logger.d(StringDecoder.decode(new byte[]{}, 46), StringDecoder3.decode(new byte[]{}, 25) + host);
        // Hosts containing this substring are rejected outright; all other hosts are decided by
        // UrlWhitelist using the full URL.
        if (!host.contains(StringDecoder.decode(new byte[]{}, 105))) {
            return UrlWhitelist.isTrustedUrl(url);
        }
        return false;
    }

    /**
     * Methods marked with JavascriptInterface are called by page script on a background thread, so
     * UI work is posted to the WebView.
     */
    public class JsBridge {
        /**
         * Lets code holding only the bridge reach the enclosing dialog.
         */
        WebDialog owner() {
            return WebDialog.this;
        }

        /**
         * 关闭窗口
         */
        @JavascriptInterface
        public void close() {
            // The one bridge method that closes the window without a trust check.
            dismiss();
        }

        /**
         * 登录成功
         * 
         * @param info  加密后的帐号信息
         */
        @JavascriptInterface
        public void onVivoAccountLogin(String info) {
            Logger.e(StringDecoder.decode(new byte[]{}, 42), StringDecoder3.decode(new byte[]{}, 47));
            if (!checkTrustedUrl(WebDialog.this, getCurrentUrl(WebDialog.this))) {
                return;
            }
            // Set first so that even if the rest fails, onDestroy will not report a failed login.
            loggedIn = true;
            String decryptInfo = info;
            // The info string from the page is parsed by CookieHelper and stored in AccountManager
            // before the callbacks run.
            PluginInfo2 user = CookieHelper.getPluginInfo(info);
            AccountManager.getInstance().setLoginInfo(user);
            // UI work goes to the WebView's thread; the account callback is dispatched separately
            // with the same user and raw info.
            getWebView(WebDialog.this).post(new LoginPostTask(this, user, info));
            AccountCallbackDispatcher.dispatch(new LoginCallback(this, user, decryptInfo));
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int status) {
            if (!checkTrustedUrl(WebDialog.this, getCurrentUrl(WebDialog.this))) {
                return;
            }
            // Only status 1 clears cookies and then re-syncs them for targetUrl; other values do
            // nothing.
            if (status == 1) {
                clearAllCookie();
                if (getWebView(WebDialog.this) != null) {
                    CookieHelper.syncCookies(getActivityOfUrl(WebDialog.this),
                            getTargetUrl(WebDialog.this));
                }
            }
        }

        @JavascriptInterface
        public void onPayResult(int code, String sid, String token) {
            if (!checkTrustedUrl(WebDialog.this, getCurrentUrl(WebDialog.this))) {
                return;
            }
            // Only records the code, sid and token in PayManager; reporting happens elsewhere.
            PayManager.getInstance().setResult(code, sid, token);
        }

        /**
         * 添加关键参数
         * 
         * @param account  帐号信息
         */
        @JavascriptInterface
        public void addAccountSecretParam(String account) {
            if (!checkTrustedUrl(WebDialog.this, getCurrentUrl(WebDialog.this))) {
                return;
            }
            // Re-syncs cookies for the loaded URL so requests after this call carry the updated
            // values.
            CookieHelper.syncCookies(getActivityOfLogin(WebDialog.this), getTargetUrl(WebDialog.this));
        }

        /**
         * 设置清空历史记录的标记
         */
        @JavascriptInterface
        public void clearHistory(int flag) {
            if (!checkTrustedUrl(WebDialog.this, getCurrentUrl(WebDialog.this))) {
                return;
            }
            // Flag 0 clears history now on the UI thread; any other value only marks it pending
            // for code reading getHistoryPending.
            if (flag == 0) {
                if (getWebView(WebDialog.this) != null) {
                    getWebView(WebDialog.this).post(new HistoryClearTask(this));
                }
            } else {
                setHistoryPending(WebDialog.this, true);
            }
        }

        /**
         * 杀手游进程
         */
        @JavascriptInterface
        public void forceKillGame() {
            if (!checkTrustedUrl(WebDialog.this, getCurrentUrl(WebDialog.this))) {
                return;
            }
            // Ends the whole process, including this dialog, with no further callbacks.
            AppUtils.killProcess();
        }

        /**
         * 清除缓存所有cookie
         */
        @JavascriptInterface
        public void clearAllCookie() {
            Logger.i(StringDecoder.decode(new byte[]{}, 106), StringDecoder3.decode(new byte[]{}, 131));
            if (!checkTrustedUrl(WebDialog.this, getCurrentUrl(WebDialog.this))) {
                return;
            }
            // Also reached from onVivoAccountLogout, which runs the same trust check twice.
            CookieHelper.clearCookies();
        }

        /**
         * 启动支付
         */
        @JavascriptInterface
        public void restartPay(String orderNum, String accessKey) {
            if (!checkTrustedUrl(WebDialog.this, getCurrentUrl(WebDialog.this))) {
                return;
            }
            Logger.d(StringDecoder3.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 146) + orderNum + StringDecoder3.decode(new byte[]{}, 228) + accessKey);
            // Resumes the payment with the dialog's activity; the order values are only logged
            // here.
            PayManager.getInstance().resumePay(
                    getActivityOfPay(WebDialog.this));
        }

        @JavascriptInterface
        public void doAntiAddiction(String cardInfo, boolean exit) {
            Logger.e(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 32));
            if (!checkTrustedUrl(WebDialog.this, getCurrentUrl(WebDialog.this))) {
                return;
            }
            // The application context is passed so the handler does not hold on to this activity.
            AntiAddictionManager.getInstance().handleAntiAddiction(getActivityOfAntiAddiction(
                    WebDialog.this).getApplicationContext(),cardInfo, exit);
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (!checkTrustedUrl(WebDialog.this, getCurrentUrl(WebDialog.this))) {
                // Untrusted pages get null rather than the user id.
                return null;
            }
            return com.vivo.unionsdk.pay2.UnionSdkManager2.getInstance().getUserId();
        }
    }

    /**
     * 判断url是否可信
     * @param dialog  页面
     * @param url     网页地址
     * @return        true--可信
     */
    public static boolean checkTrustedUrl(WebDialog dialog,String url) {
        // Static entry so code holding a WebDialog can run the same trust check the bridge uses.
        return dialog.isTrustedUrl(url);
    }

    public static boolean getHistoryPending(WebDialog dialog) {
        return dialog.historyPending;
    }

    public static boolean setHistoryPending(WebDialog dialog , boolean flag) {
        // Setters return the value just assigned.
        return dialog.historyPending = flag;
    }

    public static Activity getActivityOfDialog(WebDialog dialog) {
        // All getActivityOf accessors return the same activity field.
        return dialog.activity;
    }

    public static boolean setLoggedIn(WebDialog dialog , boolean flag) {
        return dialog.loggedIn = flag;
    }

    public static Activity getActivityOfWeb(WebDialog dialog) {
        return dialog.activity;
    }

    public static Activity getActivityOfClient(WebDialog dialog) {
        return dialog.activity;
    }

    public static Activity getActivityOfLogin(WebDialog dialog) {
        return dialog.activity;
    }

    public static Activity getActivityOfUrl(WebDialog dialog) {
        return dialog.activity;
    }

    public static Activity getActivityOfPay(WebDialog dialog) {
        return dialog.activity;
    }

    public static Activity getActivityOfAntiAddiction(WebDialog dialog) {
        return dialog.activity;
    }

    public static WebView getWebView(WebDialog dialog) {
        return dialog.webView;
    }

    public static TextView getHintView(WebDialog dialog) {
        return dialog.hintView;
    }

    public static ProgressBar getProgressBar(WebDialog dialog) {
        return dialog.progressBar;
    }

    public static String getCurrentUrl(WebDialog dialog) {
        return dialog.currentUrl;
    }

    public static String getTargetUrl(WebDialog dialog) {
        return dialog.targetUrl;
    }

    /**
     * Whatever is stored here becomes the URL every bridge call checks for trust.
     */
    public static String setCurrentUrl(WebDialog dialog , String url) {
        return dialog.currentUrl = url;
    }
}
