/*
 * Once the parameter cache has loaded, records whether the cached value for one config key matches
 * this device, and stores the answer as a boolean preference under that same key.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cache.ParamCache;
import com.vivo.unionsdk.utils.DeviceIdProvider;

import app.ad.splash.util.decoder.StringDecoder;

public class InitCallback implements ParamCache.LoadCallback {

    public final Context context;
    public final String configKey;
    public final UnionSdkManager manager;

    public InitCallback(UnionSdkManager manager, String configKey, Context context) {
        this.manager = manager;
        this.configKey = configKey;
        this.context = context;
    }

    @Override
    public void onComplete() {
        String res = ParamCache.getInstance().getParam(configKey,"");
        // True only for a non-empty value that contains either the StringDecoder string or this
        // device's ID; a missing or empty value stores false.
        boolean use = !TextUtils.isEmpty(res) && (res.contains(StringDecoder.decode(new byte[0], 144)) || res.contains(DeviceIdProvider.getDeviceId()));
        ChannelPrefs.getInstance(context).putBoolean(configKey, use);
    }
}
