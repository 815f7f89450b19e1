package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Receives the pay info the service sends back for a pay request (null when there is none).
 */
public interface PayCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
