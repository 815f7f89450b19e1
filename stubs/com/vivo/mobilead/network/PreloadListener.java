/* Stand-in for the channel ad SDK's internal material-preload callback. */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

public interface PreloadListener {
    void onSuccess();

    void onFailed(AdError error);
}
