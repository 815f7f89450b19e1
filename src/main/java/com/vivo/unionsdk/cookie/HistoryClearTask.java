package com.vivo.unionsdk.cookie;

/** Clears the page's back history (asked by the page). */
public class HistoryClearTask implements Runnable {
    private final WebDialog.JsBridge bridge;

    public HistoryClearTask(WebDialog.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (WebDialog.getWebView(bridge.owner()) != null) {
            WebDialog.getWebView(bridge.owner()).clearHistory();
        }
    }
}
