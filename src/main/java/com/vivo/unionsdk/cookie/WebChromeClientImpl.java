/*
 * Mirrors a WebView's load progress, from 0 to 100, onto the dialog's progress bar.
 */
package com.vivo.unionsdk.cookie;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's load progress on the dialog's progress bar. */
public class WebChromeClientImpl extends WebChromeClient {
    private final WebDialog dialog;

    public WebChromeClientImpl(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebDialog.getProgressBar(dialog).setProgress(newProgress);
        // The bar is hidden once progress reaches 100 and shown again by any later value below
        // that, for example when a new page starts loading.
        WebDialog.getProgressBar(dialog).setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
