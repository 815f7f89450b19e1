/*
 * Turns a configured list of numeric IDs paired with package names into a delimited string of the
 * IDs whose packages are installed on this device. getInstalledAppIds reads the source string
 * through getSM() and splits it into entries. parseAppMap turns each two-part entry into a map
 * from integer ID to package name, and joinInstalledKeys keeps only the IDs whose package is
 * installed. The result is cached in two static volatile fields and reused while the source string
 * stays the same.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.install.ApkInfoReader;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class InstalledAppIds {
  /**
   * Source string behind cachedResult; null until the first successful computation.
   */
  private static volatile String lastSource;
  private static volatile String cachedResult;

  public static String getInstalledAppIds() {
    String result = "";
    try {
      Context ctx = GDTADManager.getInstance().getAppContext();
      String source = GDTADManager.getInstance()
          .getSM()
          .getString(StringDecoder.decode(
              new byte[] {}, 0));
      // An empty source returns an empty string and leaves the cache untouched.
      if (StringUtil.isEmpty(source)) {
        return result;
      }
      // Reuses the last result while the source setting is unchanged.
      if (lastSource != null && lastSource.equals(source)) {
        Logger.log(StringDecoder3.decode(new byte[] {}, 226),
            new Object[0]);
        result = cachedResult;
      } else {
        // With a null context, result stays empty and nothing is cached, so the next call tries
        // again.
        if (ctx != null && !StringUtil.isEmpty(source)) {
          result = joinInstalledKeys(ctx,
              parseAppMap(source.split(StringDecoder3.decode(new byte[] {}, 189))));
          // cachedResult is written before lastSource, so a thread that sees the new lastSource
          // also sees the matching result.
          cachedResult = result;
          lastSource = source;
        }
      }
    } catch (Throwable e) {}
    return result;
  }

  /**
   * A HashMap with Integer keys is kept here, so the lint hint about sparse arrays is silenced.
   */
  @SuppressLint("UseSparseArrays")
  private static Map<Integer, String> parseAppMap(String[] appsArray) {
    Map<Integer, String> result = new HashMap<Integer, String>();

    for (String s : appsArray) {
      if (StringUtil.isEmpty(s)) {
        continue;
      }

      String[] keyValue = s.split(StringDecoder.decode(
          new byte[] {}, 245));
      // Entries that do not split into exactly two parts are skipped.
      if (keyValue.length == 2) {
        try {
          // A non-numeric ID is dropped by the catch below; a repeated ID keeps the last package
          // seen.
          result.put(Integer.parseInt(keyValue[0]), keyValue[1]);
        } catch (Throwable e) {
          // do nothing
        }
      }
    }
    return result;
  }

  private static String joinInstalledKeys(Context ctx,
      Map<Integer, String> appInfoMap) {
    StringBuilder builder = new StringBuilder();
    for (Map.Entry<Integer, String> entry : appInfoMap.entrySet()) {
      if (ApkInfoReader.isPackageInstalled(ctx, entry.getValue())) {
        // The separator goes before every ID, so the leading one is cut off at the end; output
        // order follows HashMap iteration, not source order.
        builder.append(StringDecoder3.decode(new byte[] {}, 39));
        builder.append(entry.getKey());
      }
    }
    return builder.length() > 1 ? builder.substring(1)
        : "";
  }
}
