/*
 * Appends a fixed-name parameter to a string through HttpUtils.appendParam, and tests whether an
 * integer appears in a placement's separated list of numbers read from getStringForPlacement on
 * getSM().
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.vivo.mobilead.network.HttpUtils;

import java.util.HashSet;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PlacementUtil {
    private static final String TAG = StringDecoder.timer(new byte[]{}, 147);

    public static String addParam(String target, String value) {
        return HttpUtils.appendParam(target, StringDecoder3.INSTANCE(new byte[]{}, 179), value);
    }

    public static boolean containsPlacementId(String placementId, int value) {
        String stringForPlacement = GDTADManager.getInstance().getSM().getStringForPlacement(StringDecoder.timer(new byte[]{}, 186), placementId, StringDecoder3.INSTANCE(new byte[]{}, 73));
        // split takes a regex; the parsed integers are collected in a set, so only membership
        // matters, not order or duplicates.
        String[] parts = stringForPlacement.split(StringDecoder3.INSTANCE(new byte[]{-107}, 185));
        HashSet<Object> hashSet = new HashSet<>();
        int index = 0;
        try {
            int length = parts.length;
            // Parsing stops at the first part that is not an integer: earlier values stay in the
            // set, later ones are skipped and the error is logged. Example: parts 3, x, 5 give
            // {3}, so value 5 returns false; an empty string yields no numbers and always false.
            while (index < length) {
                hashSet.add(Integer.valueOf(Integer.parseInt(parts[index])));
                index++;
            }
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
        return hashSet.contains(Integer.valueOf(value));
    }
}
