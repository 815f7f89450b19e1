/* Stand-in for the channel "ic" library's chrome client of HTML pages. */
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class HtmlWebChromeClient extends WebChromeClient {
    public HtmlWebChromeClient(Context context) {
    }
}
