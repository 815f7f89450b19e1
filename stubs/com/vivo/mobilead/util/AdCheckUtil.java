/* Stand-in for the channel ad SDK's internal check whether an ad has an end card (flag bit 1 of its video config). */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdCheckUtil {
    public static boolean hasEndCard(AdItem adItem) {
        return adItem != null && AdJumpUtil.getFlag(adItem.getVideoConfig().getFlags(), 1) == 1;
    }
}
