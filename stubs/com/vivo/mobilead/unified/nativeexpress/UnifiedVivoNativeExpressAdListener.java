/* Stand-in for the channel ad SDK's public native express (message) listener. */
package com.vivo.mobilead.unified.nativeexpress;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(View view);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
