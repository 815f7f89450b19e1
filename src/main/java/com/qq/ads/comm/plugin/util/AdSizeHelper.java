/*
 * Converts a requested ad size into a width and height in dp that fit the screen, warning about
 * values that are non-positive but are not the special -1 width or -2 height.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import app.ad.splash.util.decoder.StringDecoder3;

public class AdSizeHelper {
  public static Pair<Integer, Integer> getClampedSize(ADSize adSize, Context context) {
    if (adSize.getWidth() <= 0 && adSize.getWidth() != -1) {
      GDTLogger.w(StringDecoder3.photo(new byte[]{}, 214), null);
    }

    if (adSize.getHeight() <= 0 && adSize.getHeight() != -2) {
      GDTLogger.w(StringDecoder3.photo(new byte[]{}, 70), null);
    }

    int maxWidth = DisplayUtil.pxToDp(context, DisplayUtil.getScreenWidth(context));
    int maxHeight = DisplayUtil.pxToDp(context, DisplayUtil.getScreenHeight(context));

    // A non-positive width, including -1, takes the full screen width, and a negative height,
    // including -2, becomes 0. For example, a request of (-1, -2) on a 360x640 dp screen yields
    // (360, 0).
    int width = adSize.getWidth() <= 0 ? maxWidth : adSize.getWidth();
    int height = Math.max(adSize.getHeight(), 0);

    width = width <= maxWidth ? width : maxWidth;
    height = height <= maxHeight ? height : maxHeight;
    return new Pair<>(width, height);
  }
}
