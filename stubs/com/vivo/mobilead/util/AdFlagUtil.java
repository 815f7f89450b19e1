/* Stand-in for the channel ad SDK's internal auto-download flags (bits 2 and 4 of an ad's video config). */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdFlagUtil {
    public static boolean isButtonAutoDownload(AdItem adItem) {
        return adItem != null && AdJumpUtil.getFlag(adItem.getVideoConfig().getFlags(), 2) == 1;
    }

    public static boolean isAreaAutoDownload(AdItem adItem) {
        return adItem != null && AdJumpUtil.getFlag(adItem.getVideoConfig().getFlags(), 4) == 1;
    }
}
