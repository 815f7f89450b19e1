package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.device.id.DeviceInfoHelper;

/**
 * Stand-in for the ad SDK's fallback OAID loader: hands on to the first commit's vendor OAID reader
 * ({@link DeviceInfoHelper}, which picks the vendor's id service by manufacturer) off the caller's thread.
 */
public final class IdentifierSdkLoader {
    private IdentifierSdkLoader() {
    }

    public static void load(final Context context, final IdentifierCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oaid = new DeviceInfoHelper(context).getDeviceId();
                    if (TextUtils.isEmpty(oaid)) {
                        callback.onFailure(new Exception("no vendor OAID"));
                    } else {
                        callback.onSuccess(oaid);
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }).start();
    }
}
