/*
 * Shows an ad's web page inside a WebView and lets that page drive downloads, app jumps and event
 * reports through JavaScript bridges. The interact and smartH5 flags pick the mode, so they must
 * be set before bindAd: initWebView registers that mode's bridges and bindAd loads that mode's
 * URL. A download click from the page goes through DownloadJsBridge. It takes either the
 * direct-download path or handleClick (deep link, installed app, or download page), then
 * reportDownloadEvent sends the stored interactResult. In interactive mode, resume and pause start
 * and stop a one-second tick to webCallback and push visibility to the page. destroy removes the
 * bridges and cancels everything queued on the handler.
 */
package com.vivo.mobilead.unified.base.view.landing;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdModel;
import com.vivo.mobilead.network.RequestParams;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.DeepLinkResult;
import com.vivo.mobilead.util.DownloadHelper;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.TrackUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IView by forwarding each measure and layout call to the matching View method, so an
 * IView-based layout engine can size and place this web view.
 */
public class AdWebView2 extends CommonWebView implements IView {
    private int adIndex;
    private int position;
    private String sourceTag;
    private AdItem adModel;
    private Context appContext;
    private Handler handler;
    /**
     * Outcome of the latest stream download click, read later by reportDownloadEvent; -1 means no
     * outcome was recorded, and handleClick yields 1 or 2.
     */
    private int interactResult;
    private BackUrlInfo backUrlInfo;
    private ComponentListener webCallback;
    /**
     * One shared instance, so setPreloadFlag changes the same object that initWebView registers as
     * a JavaScript interface.
     */
    private PreloadJsInterface preloadHandler = new PreloadJsInterface();
    /**
     * With the defaults (interact false, smartH5 true), a view bound without calling either setter
     * uses the smart H5 path.
     */
    private boolean interact = false;
    private boolean smartH5 = true;
    /**
     * Starts from the visibility at construction; afterwards only focusListener updates it, and
     * only while the view is attached.
     */
    private boolean focused = getVisibility()==VISIBLE;
    /**
     * Passed to directDownload as the click source; defaults to 1 unless setFrom is called.
     */
    private int from = 1;

    /**
     * Reposts itself every 1000 ms for as long as handler is non-null, calling onTick each time;
     * resume starts the chain, and pause and destroy cancel it.
     */
    private SafeRunnable pollTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if (null != handler) {
                handler.postDelayed(pollTask, 1000);
            }
        }
    };

    /**
     * Registered with InteractHelper on every stream download click; a request is handled only
     * when the view's context is an Activity and is otherwise ignored.
     */
    private com.vivo.mobilead.util.interact.InteractCallback intentListener = new com.vivo.mobilead.util.interact.InteractCallback() {
        @Override
        public void onInteract(com.vivo.mobilead.util.interact.InteractRequest listener) {
            Context context = getContext();
            if (context instanceof Activity) {
                com.vivo.mobilead.util.interact.InteractHelper.handle(listener, adModel, (Activity) context);
            }
        }
    };

    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context;
        // Bound to the main looper, so pollTask and its onTick callback run on the UI thread
        // whatever thread calls resume.
        handler = new Handler(Looper.getMainLooper());
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Registered only in interactive mode; lets the page report events, start a download and ask
     * whether the ad can be seen.
     */
    private com.vivo.mobilead.unified.base.view.js.InteractJsInterface jsBridge = new com.vivo.mobilead.unified.base.view.js.InteractJsInterface() {
        @android.webkit.JavascriptInterface
        public void reportAdEvent(String ev, String data) {
            ErrorReporter.reportJsEvent(adModel, ev, data);
        }

        @JavascriptInterface
        public void downloadApp() {
            // The direct-download decision is read before the action type is set to 8. This path
            // has no ClickChecker gate, and it reports through webCallback, not
            // reportDownloadEvent.
            boolean isDown = com.vivo.mobilead.util.AdUtil.isDirectDownload(adModel);
            adModel.setActionType(8);
            int downType = DownloadHelper.startDownload(getContext(), adModel, isDown, false,
                    sourceTag, adModel.getToken(), backUrlInfo, adIndex, position);
            if (webCallback != null) {
                webCallback.onDownloadClick(downType, isDown, com.vivo.mobilead.model.report.ReportExtra.NONE);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only when the view is VISIBLE and its window has focus; either condition alone
            // gives false.
            return getVisibility() == VISIBLE && focused;
        }
    };

    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            focused = hasFocus;
        }
    };

    /**
     * Registered only in smart H5 mode; showType comes from the ad's display config and is what
     * ClickChecker tests on each click.
     */
    public final class DownloadJsBridge {

        private int showType;
        private CommonWebView webView;

        public DownloadJsBridge(CommonWebView adWebView, int type) {
            webView = adWebView;
            showType = type;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            // If the text lookup throws, the exception message is logged as a warning and an empty
            // string is returned to the page.
            String str = "";
            try {
                str = com.vivo.mobilead.util.DownloadButtonUtil.getDownloadButtonText(appContext, adModel);
            } catch (Exception e) {
                String msg = StringDecoder3.INSTANCE(new byte[]{}, 3) + e.getMessage();
                VOpenLog.w(StringDecoder.timer(new byte[]{}, 51), msg);
            }
            return str;
        }



        @JavascriptInterface
        public void streamDownloadApp() {
            // When ClickChecker rejects the click, nothing else happens: no interact registration,
            // no download and no report.
            if (!ClickChecker.isClickable(showType, webView)) return;
            adModel.setActionType(8);
            com.vivo.mobilead.util.interact.InteractHelper.register(adModel, intentListener);
            // Reset before the branch so that a value left by an earlier click is not reported for
            // this one.
            interactResult = -1;
            boolean isDown = com.vivo.mobilead.util.AdUtil.isDirectDownload(adModel);
            // Direct download is preferred when the ad supports it; only otherwise does
            // handleClick try deep link, app open or the download page.
            if (DownloadHelper.supportsDirectDownload(adModel)) {
                interactResult = DownloadHelper.directDownload(appContext, adModel, from, sourceTag, position, adIndex);
            } else {
                interactResult = handleClick(isDown);
            }
            // Reports the click with action -1 and event 2, using the direct-download flag
            // computed above.
            reportDownloadEvent(-1, 2, StringDecoder3.INSTANCE(new byte[]{}, 21), isDown,
                    com.vivo.mobilead.model.report.ReportExtra.NONE);
        }

        @JavascriptInterface
        public void streamDownloadApp(int type, boolean isDown) {
            if (!ClickChecker.isClickable(showType, webView)) return;
            adModel.setActionType(8);
            com.vivo.mobilead.util.interact.InteractHelper.register(adModel, intentListener);
            interactResult = -1;
            if (DownloadHelper.supportsDirectDownload(adModel)) {
                interactResult = DownloadHelper.directDownload(appContext, adModel, from, sourceTag, position, adIndex);
            } else {
                interactResult = handleClick(isDown);
            }
            reportDownloadEvent(-1, type, StringDecoder3.INSTANCE(new byte[]{}, 78), isDown,
                    com.vivo.mobilead.model.report.ReportExtra.NONE);
        }
    }

    @Override
    public void destroy() {
        removeJavascriptInterface(StringDecoder.timer(new byte[]{}, 25));
        removeJavascriptInterface(StringDecoder3.INSTANCE(new byte[]{}, 92));
        removeJavascriptInterface(StringDecoder.timer(new byte[]{}, 102));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    private void unregisterFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (null != observer) {
            observer.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    /**
     * Fields are stored before initWebView because the bridges, download listener and web client
     * read adModel, sourceTag and the indices.
     */
    public void bindAd(final AdItem adModel, String sourceTag, BackUrlInfo backUrlInfo, int adIndex, int position) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        this.position = position;
        this.adIndex = adIndex;
        initWebView(getContext(), adModel);
        if (interact) {
            // In interactive mode, nothing is loaded if the ad has no interact info or its URL is
            // empty.
            if ((adModel.getInteractInfo() == null) || TextUtils.isEmpty(adModel.getInteractInfo().getUrl())) return;
            loadUrl(adModel.getInteractInfo().getUrl());
            // After loading, pause sends visibility false and stops any ticks, and setMute(false)
            // sends an unmute message to the page.
            pause();
            setMute(false);
        } else if (smartH5) {
            String finalUrl = adModel.getSmartH5Url();
            if (!TextUtils.isEmpty(finalUrl)) {
                HashMap<String, String> params = new HashMap<>();
                // One of two extra query parameters is added, depending on whether the network
                // type is 1.
                if (NetworkUtil.getNetworkType(appContext) == 1) {
                    params.put(StringDecoder3.INSTANCE(new byte[]{}, 92), StringDecoder3.INSTANCE(new byte[]{}, 27));
                } else {
                    params.put(StringDecoder3.INSTANCE(new byte[]{}, 233), StringDecoder.timer(new byte[]{}, 64));
                }
                finalUrl = RequestParams.applyParams(finalUrl, params);
            }
            if (!TextUtils.isEmpty(finalUrl)) {
                // The preload flag is set to 1 and refreshPage loads its own URL before the
                // landing page; an empty smart H5 URL loads nothing.
                setPreloadFlag(1);
                refreshPage();
                loadUrl(finalUrl);
            }

        }

    }

    /**
     * Only has an effect in smart H5 mode, where preloadHandler is the registered interface.
     */
    public void setPreloadFlag(int flag) {
        if (smartH5) {
            preloadHandler.setPreloadFlag(flag);
        }
    }
    /**
     * Loads a fixed URL from StringDecoder3, and only in smart H5 mode.
     */
    public void refreshPage() {
        if (smartH5) {
            loadUrl(StringDecoder3.INSTANCE(new byte[]{}, 208));
        }
    }


    /**
     * Returns 1 when a deep link or installed app was opened and 2 when it fell back to the
     * download page. It returns -1 when the deep link status is not 1 and there is no normal app
     * info. For example, deep link status 0 with an installed package leads to openApp and 1.
     */
    private int handleClick(boolean requestDownAPP) {
        NormalAppInfo openApp = adModel.getNormalAppInfo();
        DeepLinkInfo video = adModel.getDeepLinkInfo();
        String adToken = adModel.getToken();
        int code = -1;
        // A deep link is tried only when its status is 1. On failure it jumps to download and
        // reports code 1 with the link's error code and message; success reports code 0.
        if (video != null && 1 == video.getStatus()) {
            DeepLinkResult dpResult = com.vivo.mobilead.util.AppJumpHelper.openDeepLink(appContext, adModel, backUrlInfo, adIndex);
            if (dpResult.success) {
                ErrorReporter.reportDeepLink(adModel, 0, 0, "", sourceTag, -1, -1, adToken);
                return 1;
            } else {
                com.vivo.mobilead.util.AppJumpHelper.jumpToDownload(getContext(), adModel, requestDownAPP, sourceTag, adIndex);
                ErrorReporter.reportDeepLink(adModel, 1, dpResult.errorCode, dpResult.errorMessage, sourceTag, -1, -1, adToken);
                return 2;
            }
        } else {
            if (null != openApp) {
                boolean success = com.vivo.mobilead.util.AppJumpHelper.isAppInstalled(getContext(), openApp.getPackageName());
                if (success) {
                    TrackUtil.trackEvent(adModel, StringDecoder.timer(new byte[]{}, 36), String.valueOf(adIndex));
                    com.vivo.mobilead.util.AppJumpHelper.openApp(getContext(), openApp.getPackageName(),
                            adModel, sourceTag, String.valueOf(position), String.valueOf(adIndex));
                    code = 1;
                } else {
                    com.vivo.mobilead.util.AppJumpHelper.jumpToDownload(getContext(), adModel, requestDownAPP, sourceTag, adIndex);
                    code = 2;
                }
            }
        }
        return code;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The focus listener is added on attach and removed on detach and in destroy, so focused
        // tracks window focus only while attached.
        ViewTreeObserver observer = getViewTreeObserver();
        if (null != observer) {
            observer.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    private void initWebView(final Context context, final AdItem adModel) {
        int sdk = Build.VERSION.SDK_INT;
        // On SDK levels 11 to 18 inclusive, three interfaces are removed before any are added.
        if (sdk >= 11 && sdk < 19) {
            removeJavascriptInterface(StringDecoder3.INSTANCE(new byte[]{}, 111));
            removeJavascriptInterface(StringDecoder3.INSTANCE(new byte[]{}, 119));
            removeJavascriptInterface(StringDecoder.timer(new byte[]{}, 94));
        }
        // Falls back to show type 1 when the ad or its display config is missing.
        int adFlag = adModel != null && adModel.getDisplayConfig() != null ?
                adModel.getDisplayConfig().getShowType() : 1;
        // Only one mode's bridges are registered, and interactive mode wins if both flags are
        // true.
        if (interact) {
            this.addJavascriptInterface(jsBridge, StringDecoder3.INSTANCE(new byte[]{}, 103));
        } else if (smartH5) {
            this.addJavascriptInterface(new DownloadJsBridge(this, adFlag),
                    StringDecoder.timer(new byte[]{}, 41));
            this.addJavascriptInterface(preloadHandler, StringDecoder3.INSTANCE(new byte[]{}, 1));
        }
        this.setWebChromeClient(new HtmlWebChromeClient(context));
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // The download start is reported with 1 when isClick() is false and 0 when it is
                // true.
                ErrorReporter.reportDownloadStart(adModel, sourceTag, !isClick() ? 1 : 0);
            }
        });
        // Forwards page-finished, error and SSL-error events to webCallback after the base client
        // handles them; both error kinds become onPageError.
        this.setWebViewClient(new AdWebViewClient(context, this, this, false, false, adModel) {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                if (null != webCallback) {
                    webCallback.onPageFinished(str);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (null != webCallback) {
                    webCallback.onPageError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (null != webCallback) {
                    webCallback.onPageError();
                }
            }
        });
    }


    private void reportDownloadEvent(int action, int event, String from, boolean directDownload, com.vivo.mobilead.model.report.ReportExtra reportInfo) {
        // Nothing is reported when no ad is bound. The monitor report uses fixed -999 values. The
        // click report adds the current button state, interactResult and the parser version.
        if (null == adModel) return;
        MonitorReporter.report(adModel, AdModel.CLICK, -999, -999, -999, -999,
                -999, -999, -999, -999, sourceTag, reportInfo);
        ErrorReporter.reportClick(adModel, com.vivo.mobilead.util.DownloadButtonUtil.getButtonState(appContext, adModel), action, event,
                -999, -999, -999, -999,
                interactResult, sourceTag,
                adModel.getToken(), "" + BaseParser.version,
                1, false, from, directDownload);
    }

    public void notifyVisibility(boolean visible) {
        // Only in interactive mode: a two-field JSON message is wrapped in fixed strings and
        // passed to loadUrl for the page to receive. A JSONException is only printed, and whatever
        // fields were added are still sent.
        if (interact) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecoder.timer(new byte[]{}, 29), StringDecoder3.INSTANCE(new byte[]{}, 42));
                obj.put(StringDecoder.timer(new byte[]{}, 164), visible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = obj.toString();
            String target = StringDecoder3.INSTANCE(new byte[]{}, 211) + param +
                    StringDecoder3.INSTANCE(new byte[]{}, 211);
            loadUrl(target);
        }
    }

    public void setInteract(boolean interact) {
        this.interact = interact;
    }


    /**
     * 设置是否静音
     */
    public void setMute(boolean isMute) {
        // Same message pattern as notifyVisibility and likewise only in interactive mode; the mute
        // value is sent with its own prefix and suffix.
        if (interact) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecoder.timer(new byte[]{}, 254), StringDecoder.timer(new byte[]{}, 189));
                obj.put(StringDecoder3.INSTANCE(new byte[]{}, 120), isMute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String param = obj.toString();
            String target = StringDecoder.timer(new byte[]{}, 179) + param +
                    StringDecoder3.INSTANCE(new byte[]{}, 190);
            loadUrl(target);
        }
    }

    public void resume() {
        if (interact) {
            if (null != handler) {
                // Clearing the queue before posting keeps a single pollTask chain running; the
                // first tick comes after 1000 ms. This also drops anything else queued on the
                // handler.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(pollTask, 1000);
            }
            notifyVisibility(true);
        }

    }

    public void pause() {
        if (interact) {
            if (null != handler) {
                // Cancels the tick chain (and any other queued callback) before telling the page
                // it is hidden.
                handler.removeCallbacksAndMessages(null);
            }
            notifyVisibility(false);
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * May be null; every use in this class checks for null before calling it.
     */
    public void setWebCallback(ComponentListener webCallback) {
        this.webCallback = webCallback;
    }

    @Override
    public void loadUrl(String s) {
        super.loadUrl(s);
    }

    /**
     * Must be called before bindAd, since both initWebView and bindAd branch on this flag.
     */
    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }
}
