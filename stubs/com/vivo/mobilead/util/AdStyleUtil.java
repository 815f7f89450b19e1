/* Stand-in for the channel ad SDK's internal material type of an ad (4: video with sound controls). */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdStyleUtil {
    public static int getMaterialType(AdItem adItem) {
        return adItem == null ? 0 : adItem.getMaterialType();
    }
}
