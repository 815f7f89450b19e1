/*
 * Resolves an image URL for each ad type from the SDK settings and hands it, with an ImageView, to
 * the shared ImageLoader. getImageUrl picks a settings key and a fallback URL by ad type, and
 * loadImage skips loading when the view is null or no URL results.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.image.ImageLoader;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ImageHelper {
  public static void loadImage(ImageView iv, AdType adType) {
    String url = getImageUrl(adType);
    if (iv == null || TextUtils.isEmpty(url)) {
      return;
    }
    ImageLoader.getInstance().loadImage(url, iv);
  }

  public static void loadDefaultImage(ImageView iv) {
    ImageLoader.getInstance().loadImage(StringDecoder3.photo(new byte[]{}, 79), iv);
  }

  // Reads the image URL for the ad type from the settings, falling back to a built-in default.
  public static String getImageUrl(AdType adType) {
    String key = StringDecoder.timer(new byte[]{}, 48);
    // Types that map to cases 1–2 or 4–7 get their own key, and any other type keeps the default
    // key.
    switch (ImageHelper$1.$SwitchMap$com$qq$e$comm$plugin$ad$AdType[adType.ordinal()]) {
      case 1:
      case 2:
        key = StringDecoder3.photo(new byte[]{}, 178);
        break;
      case 4:
      case 5:
      case 6:
      case 7:
        key = StringDecoder.timer(new byte[]{}, 242);
        break;
    }
    SM sm = GDTADManager.getInstance().getSM();
    String url = null;
    if (sm != null) {
      // A fixed suffix is appended to the chosen key. When the settings are absent or hold no
      // value, the type-specific fallback below is used.
      url = sm.getString(key + StringDecoder3.photo(new byte[]{}, 82));
    }
    if (TextUtils.isEmpty(url))
      switch (ImageHelper$1.$SwitchMap$com$qq$e$comm$plugin$ad$AdType[adType.ordinal()]) {
        case 1:
        case 2:
          url = StringDecoder3.photo(new byte[]{}, 185);
          break;
        case 4:
        case 5:
        case 6:
        case 7:
          url = StringDecoder3.photo(new byte[]{}, 93);
          break;
        default:
          url = StringDecoder.timer(new byte[]{}, 199);
      }
    return url;
  }
}
