/* Stand-in for the channel ad SDK's internal JS bridge of light-component pages: the page's events go to the listener. */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class LightComponentsBridge {
    private final LightComponentsListener listener;

    public LightComponentsBridge(Context context, LightComponentsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void postMessage(String event, String data) {
        listener.onComponentEvent(event, data);
    }
}
