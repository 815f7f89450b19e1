/* Stand-in for the channel ad SDK's internal click gate of landing pages: show type 1 takes taps only after a user touch. */
package com.vivo.mobilead.unified.base.view.landing;

import com.vivo.ic.webview.CommonWebView;

public class ClickChecker {
    public static boolean isClickable(int showType, CommonWebView webView) {
        return showType != 1 || webView.isClick();
    }
}
