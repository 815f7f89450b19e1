/*
 * Static, stateless helpers that read setup values from a bundled asset, the config store and
 * DeviceInfo. They turn those values into a version number, a flag, a device id, a request
 * signature and an ActivityProvider. Nothing is kept between calls, so the methods can be called
 * in any order, and each one re-reads its source every time.
 */
package app.pay.order;

import app.ad.splash.log.Logger;
import app.ad.splash.util.Hasher;
import app.ad.splash.util.decoder.StringCipher;
import app.ad.splash.util.decoder.StringDecoder;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.configs.ConfigHelper;
import com.device.info.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class AdInitCallback {

  /**
   * Returns 0 when the asset cannot be opened or read, because the IOException is swallowed and s1
   * stays null, which TextUtils.isEmpty treats as empty.
   */
  public static int readConfigVersion(Context mContext) {
    String str =
        StringDecoder.decode(new byte[] {}, 35)
            + File.separator
            + StringCipher.decode(new byte[] {}, 85);
    String s1 = null;
    InputStream assetInput = null;
    try {
      assetInput = mContext.getAssets().open(str);
      // The buffer is sized from available() and filled by a single read call, so the text is
      // whatever that one read returns.
      int length = assetInput.available();
      byte[] buffer = new byte[length];
      assetInput.read(buffer);
      s1 = new String(buffer, StringDecoder.decode(new byte[] {}, 26));
    } catch (IOException e1) {
    } finally {
      if (assetInput != null) {
        try {
          assetInput.close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
      }
    }
    String str1 = StringCipher.decode(new byte[] {}, 131) + s1;
    Logger.info(StringCipher.decode(new byte[] {}, 135), str1);
    if (TextUtils.isEmpty(s1)) {
      return 0;
    } else {
      // One decoded substring is removed and whitespace is trimmed before parsing; any other
      // non-digit text makes Integer.valueOf throw NumberFormatException to the caller.
      Integer version =
          Integer.valueOf(
              s1.replace(StringCipher.decode(new byte[] {}, 223), "").trim());
      String str2 = StringDecoder.decode(new byte[] {}, 73) + version;
      Logger.info(StringCipher.decode(new byte[] {}, 193), str2);
      return version;
    }
  }

  /**
   * Returns true when the stored value is null or empty, or when its lower-cased form equals one
   * decoded marker, so letter case is ignored; any other value gives false.
   */
  public static boolean isUnset() {
    String imei = ConfigHelper.getValue(StringCipher.decode(new byte[] {}, 180));
    String str = StringCipher.decode(new byte[] {}, 177) + imei;
    Logger.info(StringCipher.decode(new byte[] {}, 144), str);
    if (!TextUtils.isEmpty(imei)) {
      String lowercase = imei.toLowerCase();
      if (TextUtils.equals(StringCipher.decode(new byte[] {}, 45), lowercase)) {
        return true;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  /**
   * Tries the sources in a fixed order (cached hardware value, OAID, serial number, then the
   * stored or newly created UUID) and returns the first non-empty one, or "" only when all four
   * are empty.
   */
  public static String getFirstAvailableId() {
    String mHardwareValue = DeviceInfo.getCachedHardwareValue();
    if (!TextUtils.isEmpty(mHardwareValue)) {
      return mHardwareValue;
    }
    String mOaidValue = DeviceInfo.getOaid();
    if (!TextUtils.isEmpty(mOaidValue)) {
      return mOaidValue;
    }
    String mSerialValue = DeviceInfo.getSerialNumber2();
    if (!TextUtils.isEmpty(mSerialValue)) {
      return mSerialValue;
    }
    String mUuid = DeviceInfo.getOrCreateUuid2();
    if (!TextUtils.isEmpty(mUuid)) {
      return mUuid;
    }
    return "";
  }

  /**
   * Compares the main looper's thread id with the current thread's id, so the result is true only
   * on the main thread.
   */
  public static boolean isMainThread() {
    Looper mainLooper = Looper.getMainLooper();
    Thread mainThread = mainLooper.getThread();
    if (mainThread.getId() == Thread.currentThread().getId()) {
      return true;
    } else {
      return false;
    }
  }

  // Joins the non-empty parameters in key order (skipping one reserved key),
  // appends the device id and returns the upper-case hash of the result.
  public static String buildSignString(HashMap<String, String> params) {
    StringBuffer sb = new StringBuffer();
    // Copying into a TreeMap sorts keys in natural String order, so the signature does not depend
    // on HashMap iteration order; a null key makes this constructor throw NullPointerException.
    // Example: {b=2, a=1, c=""} yields the a pair, then the b pair, and c is skipped for its empty
    // value.
    TreeMap<String, String> treeMap = new TreeMap<>(params);
    Iterator<Map.Entry<String, String>> it = treeMap.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, String> entry = it.next();
      if (entry.getValue() != null && entry.getValue().length() > 0) {
        String key = entry.getKey();
        if (!StringCipher.decode(new byte[] {}, 65).equals(key)) {
          sb.append(entry.getKey())
              .append(StringDecoder.decode(new byte[] {}, 92))
              .append(entry.getValue())
              .append(StringCipher.decode(new byte[] {}, 135));
        }
      }
    }
    // A decoded suffix and the device unique id close the string, so the same parameters sign
    // differently on different devices.
    sb.append(StringCipher.decode(new byte[] {}, 160));
    sb.append(DeviceInfo.getDeviceUniqueId());
    String hash = Hasher.hash(sb.toString());
    return hash.toUpperCase();
  }

  /**
   * Returns null for a null config; an empty app id or app name becomes 0 and an empty channel
   * becomes -1, while non-numeric text makes Integer.valueOf throw NumberFormatException.
   */
  public static ActivityProvider toProvider(AdConfig config) {
    if (config == null) return null;
    ActivityProvider provider = new ActivityProvider();
    String start = config.getAppId();
    String apiCode = config.getAppName();
    String end = config.getChannel();
    provider.setContext(config.getAppContext());
    provider.setAppId(TextUtils.isEmpty(start) ? 0 : Integer.valueOf(start));
    provider.setAppCode(TextUtils.isEmpty(apiCode) ? 0 : Integer.valueOf(apiCode));
    provider.setProcessName(config.getProcessName());
    provider.setChannel(TextUtils.isEmpty(end) ? -1 : Integer.valueOf(end));
    provider.setSource(StringDecoder.decode(new byte[] {}, 5));
    provider.setStatus(0);
    return provider;
  }
}
