/* Stand-in for the channel ad SDK's internal direct-download flag of an ad. */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdUtil {
    public static boolean isDirectDownload(AdItem adItem) {
        return adItem != null && adItem.isDirectDownload();
    }
}
