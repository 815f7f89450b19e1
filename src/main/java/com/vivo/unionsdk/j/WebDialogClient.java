/*
 * Drives a WebDialog's page: shows its progress bar while a page loads, shows the hint view when
 * the main page fails, clears the back history once when the dialog asks, and routes each link to
 * the WebView, to the WebView with a cookie header, or to another app. All state it touches lives
 * in the dialog and is reached through WebDialog's static accessors.
 */
package com.vivo.unionsdk.j;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.cookie.UrlWhitelist;
import com.vivo.unionsdk.cookie.WebDialog;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class WebDialogClient extends WebViewClient {

    public final WebDialog dialog;

    public WebDialogClient(WebDialog browser) {
        super();
        this.dialog = browser;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Clearing the flag first means only the first history update after it is set drops the
        // back list; a null web view keeps the flag set for a later update.
        if (WebDialog.getHistoryPending(dialog) && WebDialog.getWebView(dialog) != null) {
            WebDialog.setHistoryPending(dialog, false);
            WebDialog.getWebView(dialog).clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d(StringDecoder.timer(new byte[]{}, 118), StringDecoder3.INSTANCE(new byte[]{}, 31) + url);
        WebDialog.getProgressBar(dialog).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebDialog.getProgressBar(dialog).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of sub-resources such as images leave the page as it is; only a failed main
        // page is replaced and the hint view shown.
        if (request.isForMainFrame()) {
            // Replace the failed page and show the error view
            view.loadUrl(StringDecoder.timer(new byte[]{}, 209));
            WebDialog.getHintView(dialog).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;

        Logger.d(StringDecoder.timer(new byte[]{}, 31), StringDecoder.timer(new byte[]{}, 68) + url);

        if (URLUtil.isNetworkUrl(url)) {
            // Returning false leaves this load to the WebView, without recording it as the current
            // URL or adding the cookie header.
            if (!UrlWhitelist.isTrustedUrl(url)) {
                Logger.i(StringDecoder3.INSTANCE(new byte[]{}, 187), StringDecoder.timer(new byte[]{}, 62));
                return false;
            }

            WebDialog.setCurrentUrl(dialog, url);

            String currentUrl = view.getUrl();
            Logger.d(StringDecoder3.INSTANCE(new byte[]{}, 136), StringDecoder.timer(new byte[]{}, 237) + currentUrl);
            // With no page shown yet there is no page to read a cookie for, so the target loads
            // without extra headers.
            if (!TextUtils.isEmpty(currentUrl)) {
                // Load with an extra header derived from the current page
                HashMap<String, String> extraHeaders = new HashMap<>();
                // If reading the cookie or the header load throws, the target loads plain; both
                // paths return true so the WebView does not load it a second time.
                try {
                    String headerValue = CookieHelper.getCookie(view.getUrl());
                    extraHeaders.put(StringDecoder.timer(new byte[]{}, 105), headerValue);
                    view.loadUrl(url, extraHeaders);
                } catch (Exception e) {
                    Logger.d(StringDecoder3.INSTANCE(new byte[]{}, 33), StringDecoder.timer(new byte[]{}, 144), e);
                    view.loadUrl(url);
                }
                return true;
            }
            view.loadUrl(url);
            return true;
        } else {
            // Non-network schemes are handed to other apps
            String action = StringDecoder.timer(new byte[]{}, 61);
            // An unparsable URL or no app for the intent throws; the error is only logged, and
            // true is still returned so the WebView never loads the scheme itself.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                WebDialog.getActivityOfWeb(dialog).startActivity(intent);
            } catch (Exception e) {
                String message = e.getMessage();
                Logger.d(StringDecoder.timer(new byte[]{}, 247), message);
            }
            return true;
        }
    }
}
