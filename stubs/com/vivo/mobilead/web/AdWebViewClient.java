/*
 * Stand-in for the channel ad SDK's internal landing-page client: web links load in the view, other schemes (deep
 * links, stores) open through an intent.
 */
package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;

public class AdWebViewClient extends WebViewClient {
    private final Context context;

    public AdWebViewClient(Context context, WebView webView, View view, boolean clientParam, boolean flag, AdItem adItem) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException ignored) {
            // nothing on the device opens it
        }
        return true;
    }
}
