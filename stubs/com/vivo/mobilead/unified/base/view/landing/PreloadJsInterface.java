/* Stand-in for the channel ad SDK's internal JS bridge that tells a landing page whether it was preloaded. */
package com.vivo.mobilead.unified.base.view.landing;

import android.webkit.JavascriptInterface;

public class PreloadJsInterface {
    private volatile int preloadFlag;

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
