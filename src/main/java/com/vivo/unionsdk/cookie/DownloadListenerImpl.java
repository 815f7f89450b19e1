/*
 * Hands each download that the web page starts to another app by opening its URL with ACTION_VIEW
 * from the dialog's activity.
 */
package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.Logger;

/** A download that the page starts goes to the system (browser or download app). */
public class DownloadListenerImpl implements DownloadListener {
    private final WebDialog dialog;

    public DownloadListenerImpl(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
        // If no app handles the URL, or starting fails in any other way, the download is only
        // logged and then dropped.
        try {
            WebDialog.getActivityOfDialog(dialog).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.warn("DownloadListenerImpl", "no app takes the download " + url);
        }
    }
}
