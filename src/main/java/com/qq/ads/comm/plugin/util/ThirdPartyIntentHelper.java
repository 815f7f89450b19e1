/*
 * Builds an Intent that opens a deep link in a device-specific app, chosen from a JSON config
 * keyed by device manufacturer. loadConfig reads a JSON array through getSM(), or a built-in
 * Base64 fallback, and stores in the static config the first entry whose manufacturer list
 * contains Build.MANUFACTURER. The flag checks load that config lazily and test its bitmask.
 * getLaunchIntent continues only when a flag check passes, then fills uriTemplate with the link
 * for each listed package and returns the first Intent that resolves to an activity.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.charset.CharsetConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ThirdPartyIntentHelper {

  private static final String TAG = StringDecoder3.decode(new byte[] {}, 42);
  /**
   * Stays null while no entry matches this device, so every flag check reloads and reparses the
   * config.
   */
  private static volatile Config config;

  public static long getAllFlags() {
    // 15 sets bits 1, 2, 4 and 8 together.
    return 15L;
  }

  public static boolean isFlagEnabled(long flag) {
    if (flag <= 0) {
      return false;
    }
    if (config == null) {
      loadConfig();
    }
    // Any shared bit counts; for example, flags 6 with a query of 4 gives 6 & 4 = 4, so the result
    // is true.
    if (config != null && (config.flags & flag) > 0) {
      return true;
    }
    return false;
  }

  private static boolean isFlagExact(long flag) {
    if (flag <= 0) {
      return false;
    }
    if (config == null) {
      loadConfig();
    }
    // Needs exact equality, so config flags of 6 do not pass a check for 4.
    if (config != null && config.flags == flag) {
      return true;
    }
    return false;
  }

  private static void loadConfig() {
    String cfg = GDTADManager.getInstance()
        .getSM()
        .getString(StringDecoder.decode(new byte[] {}, 240));
    // Falls back to the built-in config when the settings manager delivers none.
    if (TextUtils.isEmpty(cfg)) {
      byte[] bytes = Base64.decode(StringDecoder3.decode(new byte[] {}, 6),
          Base64.DEFAULT);
      if (bytes != null) {
        cfg = new String(bytes, CharsetConstants.CHARSET);
      }
    }

    try {
      JSONArray array = new JSONArray(cfg);
      for (int i = 0, length = array.length(); i < length; i++) {
        JSONObject jsonObject = array.optJSONObject(i);
        if (jsonObject == null) {
          continue;
        }
        Config entry = new Config();
        entry.manufacturers = jsonObject.optString(StringDecoder.decode(new byte[] {}, 92));
        String pkgs = jsonObject.optString(StringDecoder3.decode(new byte[] {}, 160));
        if (pkgs != null) {
          entry.packages = pkgs.split(StringDecoder3.decode(new byte[] {}, 229));
        }
        // The second argument is the template used when the key is absent.
        entry.uriTemplate =
          jsonObject.optString(StringDecoder3.decode(new byte[] {}, 180),
            StringDecoder3.decode(new byte[] {}, 184));
        entry.flags = jsonObject.optLong(StringDecoder.decode(new byte[] {}, 31));
        if (TextUtils.isEmpty(entry.manufacturers)) {
          continue;
        }

        // Picks the first entry whose manufacturer list matches this device.
        String[] manus = entry.manufacturers.split(
            StringDecoder3.decode(new byte[] {}, 163));
        if (manus.length > 0) {
          for (String m : manus) {
            if (!TextUtils.isEmpty(m) && m.equalsIgnoreCase(Build.MANUFACTURER)) {
              config = entry;
              return;
            }
          }
        }
      }
    } catch (JSONException e) {
      // A parse failure only logs, leaving config as it was.
      Logger.log(TAG, e.getMessage());
    }
  }

  private static Intent resolveIntent(Context ctx, Intent intent) {
    // MATCH_DEFAULT_ONLY limits the lookup to activities that accept the default category.
    if (ctx.getPackageManager()
          .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        == null) {
      return null;
    }
    return intent;
  }

  public static Intent getLaunchIntent(Context ctx, String deepLink, long flags) {
    if ((TextUtils.isEmpty(deepLink)) || (!isFlagEnabled(flags))) {
      return null;
    }

    // config is non-null here because isFlagEnabled returns true only after a matching entry is
    // stored, and nothing clears it.
    String[] pkgs = config.packages;
    String uriTemplate = config.uriTemplate;
    Logger.log(StringDecoder.decode(new byte[] {}, 195),
      StringDecoder3.decode(new byte[] {}, 28),
      new Object[] {pkgs, uriTemplate});
    if (pkgs == null) {
      return null;
    }
    for (String pkg : pkgs) {
      // Empty package names, such as the single empty element left by splitting an empty list, are
      // skipped.
      if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(uriTemplate)) {
        continue;
      }

      Intent intent =
        new Intent(StringDecoder3.decode(new byte[] {}, 65),
          Uri.parse(String.format(uriTemplate, deepLink)));
      intent.setPackage(pkg);
      // NEW_TASK lets the Intent be started from a non-activity context such as the application
      // context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      Intent resolvedIntent = resolveIntent(ctx, intent);
      if (resolvedIntent != null) {
        return resolvedIntent;
      }
    }
    return null;
  }

  public static boolean isFlag4Enabled() {
    return isFlagExact(4L);
  }

  public static boolean isFlag8Enabled() {
    return isFlagExact(8L);
  }

  public static class Config {

    public String manufacturers;
    public String[] packages;
    public String uriTemplate;
    public long flags;

    private Config() {
    }
  }
}
