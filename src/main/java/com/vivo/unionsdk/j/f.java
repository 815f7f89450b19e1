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

import com.vivo.unionsdk.utils.l;
import com.vivo.unionsdk.utils.n;

import java.util.HashMap;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class f extends WebViewClient {

    public final d 驶;

    public f(d browser) {
        super();
        this.驶 = browser;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (d.士(驶) && d.始(驶) != null) {
            d.驶(驶, false);
            d.始(驶).clearHistory();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        l.始(StringDecoder.timer(new byte[]{}, 118), StringDecoder3.INSTANCE(new byte[]{}, 31) + url);
        d.式(驶).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        d.式(驶).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Replace the failed page and show the error view
        view.loadUrl(StringDecoder.timer(new byte[]{}, 209));
        d.驶(驶).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;

        l.始(StringDecoder.timer(new byte[]{}, 31), StringDecoder.timer(new byte[]{}, 68) + url);

        if (URLUtil.isNetworkUrl(url)) {
            if (!b.驶(url)) {
                l.示(StringDecoder3.INSTANCE(new byte[]{}, 187), StringDecoder.timer(new byte[]{}, 62));
                return false;
            }

            d.驶(驶, url);

            String currentUrl = view.getUrl();
            l.始(StringDecoder3.INSTANCE(new byte[]{}, 136), StringDecoder.timer(new byte[]{}, 237) + currentUrl);
            if (!TextUtils.isEmpty(currentUrl)) {
                // Load with an extra header derived from the current page
                HashMap<String, String> extraHeaders = new HashMap<>();
                try {
                    String headerValue = n.始(view.getUrl());
                    extraHeaders.put(StringDecoder.timer(new byte[]{}, 105), headerValue);
                    view.loadUrl(url, extraHeaders);
                } catch (Exception e) {
                    l.始(StringDecoder3.INSTANCE(new byte[]{}, 33), StringDecoder.timer(new byte[]{}, 144), e);
                    view.loadUrl(url);
                }
                return true;
            }
            view.loadUrl(url);
            return true;
        } else {
            // Non-network schemes are handed to other apps
            String action = StringDecoder.timer(new byte[]{}, 61);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                d.示(驶).startActivity(intent);
            } catch (Exception e) {
                String message = e.getMessage();
                l.始(StringDecoder.timer(new byte[]{}, 247), message);
            }
            return true;
        }
    }
}
