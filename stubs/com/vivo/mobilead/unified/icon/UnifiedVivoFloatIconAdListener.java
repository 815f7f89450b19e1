/* Stand-in for the channel ad SDK's public floating-icon listener. */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoFloatIconAdListener {
    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onAdReady();

    void onAdFailed(VivoAdError error);
}
