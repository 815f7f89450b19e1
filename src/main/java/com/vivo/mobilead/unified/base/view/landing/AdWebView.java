/*
 * Loads an ad's page in a transparent web view, reports page load errors for that ad, and can
 * expose a JavaScript bridge that forwards to light-component callbacks. init runs from the
 * constructor, and setLightComponentsListener and loadAd can then be called in either order.
 */
package com.vivo.mobilead.unified.base.view.landing;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.callback.LightComponentsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.web.AdWebViewClient;

import app.ad.splash.util.decoder.StringDecoder;

public class AdWebView extends CommonWebView {
    private AdItem adModel;
    private LightComponentsListener componentsListener;

    public AdWebView(Context context) {
        super(context);
        init();
    }
    /**
     * The bridge is registered only for a non-null listener; passing null stores null and leaves
     * any bridge already added in place.
     */
    public void setLightComponentsListener(LightComponentsListener componentsListener) {
        this.componentsListener = componentsListener;
        if(componentsListener != null) {
            addJavascriptInterface(new LightComponentsBridge(getContext(),this.componentsListener),
                    StringDecoder.decode(new byte[]{}, 213));
        }
    }

    private void init(){
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    /**
     * The model is stored before the null check, so a null ad clears the old one and installs no
     * client. Each call replaces the web client, whose error hook reports against the model field
     * at error time, with the given tag and the value 1.
     */
    public void loadAd(AdItem adModel, String tag) {
        this.adModel = adModel;
        if (adModel == null) return;
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getWebClientParam(), false, adModel){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ErrorReporter.reportError(AdWebView.this.adModel, tag, 1);
            }
        });
    }

}
