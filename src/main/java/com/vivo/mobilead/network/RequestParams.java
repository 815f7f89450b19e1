/*
 * Builds URL query strings and device-parameter maps for network requests. putDeviceInfo fills a
 * caller-supplied map with build, screen, identifier, network and SDK fields read from several
 * singletons, subMapByKeys can pick a subset of such a map, and applyParams appends each entry to
 * a URL. applyParams and appendParamPairs call each other: a value that splits into several parts
 * gives its first part to the key and has the rest parsed into further pairs. All literal keys,
 * separators and charset names come from the decoder classes at run time.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.NetworkManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceStatus;
import com.vivo.mobilead.util.SdkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class RequestParams {
    /**
     * One zero-length array, created once in the static block and shared by every caller of
     * getEmptyStrings, so each call returns the same instance.
     */
    private static String[] emptyStrings;

    static {
        emptyStrings = new String[0];
    }

    public static String[] getEmptyStrings() {
        return RequestParams.emptyStrings;
    }

    /**
     * Returns a new map, which is empty for null or blank input. Each regex match supplies group 1
     * as key and group 2 as value, so a key that matches twice keeps the later value.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if(query != null && query.trim().length() > 0) {
            Matcher matcher = Pattern.compile(StringDecoder3.INSTANCE(new byte[0], 103)).matcher(query);
            while(matcher.find()) {
                params.put(matcher.group(1), matcher.group(2));
            }
        }

        return params;
    }

    /**
     * Copies only the requested keys that exist in data. A present key with a null value is still
     * copied. For example, data {a=1, b=2} with keys [b, c] gives {b=2}. Null or empty input gives
     * an empty map, never null.
     */
    public static Map<String, String> subMapByKeys(Map<String, String> data, String[] keys) {
        Map<String, String> subMap = new HashMap<>();
        if(data != null && !data.isEmpty() && keys != null && keys.length > 0) {
            for(int i = 0; i < keys.length; ++i) {
                String key = keys[i];
                if(data.containsKey(key)) {
                    subMap.put(key, data.get(key));
                }
            }
        }

        return subMap;
    }

    /**
     * The second argument to URLEncoder.encode is a charset name. Any exception, including the one
     * URLEncoder throws for a null string, falls back to returning s unchanged, so a null input
     * comes back as null.
     */
    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, StringDecoder3.INSTANCE(new byte[0], 255));
        }
        catch(Exception ignored) {
            return s;
        }
    }

    /**
     * Entries are appended in HashMap iteration order, so the order of parameters in the result is
     * not fixed. Entries with a null key are skipped, but a null value is still passed on.
     */
    public static String applyParams(String url, Map<String, String> params) {
        if(url != null && params != null) {
            for(Map.Entry<String, String> entry: params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if(key != null) {
                    url = RequestParams.appendParamPairs(url, key, value);
                }
            }

            // If the URL already contains this decoded marker, it is returned without the
            // first-match replacement below.
            if(url.contains(StringDecoder3.INSTANCE(new byte[0], 223))) {
                return url;
            }

            // replaceFirst treats its first argument as a regex and changes only the first match
            // in the whole URL, including the text that was just appended.
            url = url.replaceFirst(StringDecoder.timer(new byte[0], 19), StringDecoder.timer(new byte[0], 251));
        }

        return url;
    }

    public static String appendParamPairs(String url, String key, String value) {
        if(TextUtils.isEmpty(key)) {
            return url;
        }
        // Splitting happens only for a non-blank value. A null or blank value, or one that yields
        // at most one part, is appended as a single pair.
        String[] values = value == null || value.trim().length() <= 0 ? null : value.split(StringDecoder3.INSTANCE(new byte[0], 169));
        if(values == null || values.length <= 1) {
            return RequestParams.appendQueryParam(url, key, value);
        }
        // The first part is the value itself, the rest is parsed as further parameters
        return RequestParams.applyParams(RequestParams.appendQueryParam(url, key, values[0]), RequestParams.parseQuery(value.substring(values[0].length() + 1)));
    }

    /**
     * Encoding failures are printed and the raw key or value is used instead. A null value is
     * concatenated as the literal text "null". For example, url u, key k and value null give u +
     * separator + k + separator + "null".
     */
    private static String appendQueryParam(String url, String key, String value) {
        if(key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, StringDecoder.timer(new byte[0], 227));
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            if(value != null) {
                value = URLEncoder.encode(value, StringDecoder3.INSTANCE(new byte[0], 87));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return url + StringDecoder3.INSTANCE(new byte[0], 160) + key + StringDecoder3.INSTANCE(new byte[0], 82) + value;
    }

    /**
     * The method mutates the caller's map and adds keys only. The whole body runs inside one try,
     * so an exception part way leaves the entries already added and skips the rest. Some values go
     * through urlEncode and others are stored exactly as their getters return them.
     */
    public static void putDeviceInfo(Map<String, String> deviceInfo) {
        if(deviceInfo == null) {
            return;
        }
        try {
            deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 182), RequestParams.urlEncode(Build.VERSION.RELEASE));
            deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 75), RequestParams.urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 81), RequestParams.urlEncode(String.valueOf(Build.MANUFACTURER)));
            deviceInfo.put(StringDecoder.timer(new byte[0], 145), RequestParams.urlEncode(String.valueOf(System.currentTimeMillis())));
            deviceInfo.put(StringDecoder.timer(new byte[0], 171), SystemUtils.getProductName());
            // Every field that needs DeviceInfo is added only when the SDK manager holds a
            // context.
            Context context = SdkManager.getInstance().getContext();
            if(context != null) {
                deviceInfo.put(StringDecoder.timer(new byte[0], 180), RequestParams.urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 8), RequestParams.urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 182), RequestParams.urlEncode(DeviceInfo.getInstance(context).getDeviceId()));
                deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 253), String.valueOf(DeviceInfo.getInstance(context).getDensity()));
                deviceInfo.put(StringDecoder.timer(new byte[0], 235), String.valueOf(DeviceInfo.getInstance(context).getDpi()));
                deviceInfo.put(StringDecoder.timer(new byte[0], 251), RequestParams.urlEncode(String.valueOf(DeviceStatus.getInstance().getStatusCode())));
                deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 84), RequestParams.urlEncode(DeviceInfo.getInstance(context).getBuildNumber()));
                deviceInfo.put(StringDecoder.timer(new byte[0], 61), DeviceStatus.getInstance().getDeviceTag());
                // The token and oaid entries are added only when non-empty, so the server sees
                // them as absent rather than blank.
                String cachedToken = DeviceInfo.getInstance(context).getCachedToken();
                if(!TextUtils.isEmpty(cachedToken)) {
                    deviceInfo.put(StringDecoder.timer(new byte[0], 90), RequestParams.urlEncode(cachedToken));
                }

                String oaid = DeviceStatus.getInstance().getOaid();
                if(!TextUtils.isEmpty(oaid)) {
                    deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 215), RequestParams.urlEncode(oaid));
                }

                deviceInfo.put(StringDecoder.timer(new byte[0], 62), DeviceInfo.getInstance(context).getBrand());
                deviceInfo.put(StringDecoder.timer(new byte[0], 146), String.valueOf(DeviceInfo.getInstance(context).getCpuCores()));
                deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 82), String.valueOf(DeviceInfo.getInstance(context).getStorageSize()));
                deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 10), DeviceInfo.getInstance(context).getSerial());
            }

            deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 207), String.valueOf(5987));
            deviceInfo.put(StringDecoder.timer(new byte[0], 199), StringDecoder.timer(new byte[0], 248));
            deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 41), String.valueOf(3));
            deviceInfo.put(StringDecoder.timer(new byte[0], 245), StringDecoder3.INSTANCE(new byte[0], 248));
            deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 168), RequestParams.urlEncode(String.valueOf(SdkManager.getInstance().getAppId())));
            // Without a context, the network type starts empty and so always takes the fallback
            // branch below.
            String network = context == null ? "" : DeviceStatus.getInstance().getNetworkType();
            // The fallback replaces an empty type, or one equal to this decoded value, with
            // NetworkManager's current type.
            if(TextUtils.isEmpty(network) || StringDecoder3.INSTANCE(new byte[0], 207).equals(network)) {
                network = NetworkManager.getInstance().getCurrentNetworkType();
                if(context != null) {
                    int permissionResult;
                    // checkSelfPermission exists only from API 23. Older releases check the
                    // permission against this process's own pid and uid. On both paths, 0 is
                    // PackageManager.PERMISSION_GRANTED.
                    if(Build.VERSION.SDK_INT >= 23) {
                        permissionResult = context.checkSelfPermission(StringDecoder.timer(new byte[0], 132));
                    }
                    else {
                        permissionResult = context.checkPermission(StringDecoder.timer(new byte[0], 133), Process.myPid(), Process.myUid());
                    }

                    // 1 when the permission is granted, else 0
                    deviceInfo.put(StringDecoder.timer(new byte[0], 159), String.valueOf(permissionResult == 0 ? 1 : 0));
                }
            }

            deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 187), RequestParams.urlEncode(network));
            deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 18), RequestParams.urlEncode(DeviceStatus.getInstance().getAppTag()));
            // The version code is converted to a string for both the check and the stored value.
            if(!TextUtils.isEmpty(String.valueOf(SdkUtils.getVersionCode()))) {
                deviceInfo.put(StringDecoder.timer(new byte[0], 30), String.valueOf(SdkUtils.getVersionCode()));
            }

            String carrier = DeviceStatus.getInstance().getCarrier();
            if(!TextUtils.isEmpty(carrier)) {
                deviceInfo.put(StringDecoder.timer(new byte[0], 193), carrier);
            }

            // The wifi signal is added only with a non-empty wifi name and a non-null context, so
            // it never appears without the name.
            String wifi = DeviceStatus.getInstance().getWifiName();
            if(!TextUtils.isEmpty(wifi)) {
                deviceInfo.put(StringDecoder.timer(new byte[0], 5), RequestParams.urlEncode(wifi));
                if(context != null) {
                    deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 144), String.valueOf(DeviceInfo.getInstance(context).getWifiSignal()));
                }
            }

            // The last four fields are stored as their getters return them, with the two booleans
            // as "true" or "false".
            deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 23), DeviceStatus.getInstance().getClientInfo());
            deviceInfo.put(StringDecoder.timer(new byte[0], 144), DeviceStatus.getInstance().getRegionInfo());
            deviceInfo.put(StringDecoder.timer(new byte[0], 221), String.valueOf(DeviceStatus.getInstance().isRestricted()));
            deviceInfo.put(StringDecoder3.INSTANCE(new byte[0], 30), String.valueOf(DeviceStatus.getInstance().isActive()));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
