/*
 * Reports the current mobile network type as a string, optionally adjusted from the service state
 * for type 13 on Android 10 and later. It follows HTTP redirects by hand, with a hop limit taken
 * from settings, and checks whether a network is connected. getNetworkType3 relies on
 * getSignalAdjustedType, which in turn uses getDefaultDataSubId and hasStateMarker.
 * followRedirects uses isRedirectCode and reports through ReportManager.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class NetworkUtil {
    /**
     * Returns type unchanged unless the phone-state permission is held, a ServiceState is found
     * and its text contains a marker. In that case it returns 10013. Any exception leaves type as
     * passed in.
     */
    private static int getSignalAdjustedType(Context context, int type) {
        if (GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder3.INSTANCE(new byte[]{}, 247));
                int dataSub = NetworkUtil.getDefaultDataSubId();
                ServiceState state = null;
                // With a valid default data subscription, a TelephonyManager method taking an int
                // subscription id is found by reflection and called. If that throws or returns
                // null, the plain getServiceState is used instead.
                if (dataSub != -1) {
                    try {
                        Method declaredMethod = TelephonyManager.class.getDeclaredMethod(StringDecoder.timer(new byte[]{}, 204), int.class);
                        declaredMethod.setAccessible(true);
                        state = (ServiceState) declaredMethod.invoke(tm, dataSub);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    if (null == state) {
                        state = tm.getServiceState();
                    }
                } else {
                    state = tm.getServiceState();
                }
                if (null != state) {
                    String stateInfo = state.toString();
                    if (hasStateMarker(stateInfo)) {
                        type = 10013;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * Returns null when there is no active network, when the active network is not mobile, or on
     * any exception, so a Wi-Fi connection yields null rather than a type.
     */
    public static String getNetworkType3() {
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder3.INSTANCE(new byte[]{}, 75));

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 122));
                int networkTypeInt = telephonyManager.getNetworkType();
                // An unknown type from the telephony manager falls back to the subtype of the
                // active NetworkInfo.
                if (networkTypeInt == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    networkTypeInt = info.getSubtype();
                }
                // 13 is TelephonyManager.NETWORK_TYPE_LTE. The adjustment runs only on Android Q
                // or later and while the setting, defaulting to 1, stays 1. For example, LTE with
                // a marker present gives "10013", and LTE without one gives "13".
                if (networkTypeInt == 13 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && GDTADManager.getInstance().getSM().getInteger(StringDecoder.timer(new byte[]{}, 206), 1) == 1) {
                    return String.valueOf(getSignalAdjustedType(context, networkTypeInt));
                }
                return "" + networkTypeInt;
            }

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A null conn is returned as is. Otherwise each pass connects and reads the status, and a 301,
     * 302 or 303 opens a new connection to the Location header. That header is resolved against
     * the current URL, and the new connection gets the original timeouts and request properties.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection conn) throws IOException {
        HttpURLConnection followConn;
        int status;
        if (null != conn) {
            followConn = conn;
        } else {
            return conn;
        }

        int retry = GDTADManager.getInstance().getSM().getInteger(StringDecoder3.INSTANCE(new byte[]{}, 5), 3);
        int i;
        int iConnectTimeout = conn.getConnectTimeout();
        int iReadTimeout = conn.getReadTimeout();
        // These values are captured before the loop connects, because
        // URLConnection.getRequestProperties throws IllegalStateException once the connection is
        // open.
        Map<String, List<String>> requestProperties = conn.getRequestProperties();
        for (i = 0; i < retry; i++) {
            followConn.connect();
            try {
                status = followConn.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                throw new IOException(e.getMessage());
            }
            if (isRedirectCode(status)) {
                String location = followConn.getHeaderField(StringDecoder3.INSTANCE(new byte[]{}, 67));
                followConn.disconnect();
                followConn = (HttpURLConnection) new URL(followConn.getURL(), location).openConnection();
                followConn.setConnectTimeout(iConnectTimeout);
                followConn.setReadTimeout(iReadTimeout);
                if (requestProperties != null) {
                    for (Map.Entry<String, List<String>> entry : requestProperties
                            .entrySet()) {
                        String key = entry.getKey();
                        List<String> values = entry.getValue();
                        if (values != null && !values.isEmpty()) {
                            for (String value : values) {
                                followConn.addRequestProperty(key, value);
                            }
                        }
                    }
                }
            } else {
                break;
            }
        }

        // i reaches retry only when every pass saw a redirect, for example three redirects in a
        // row with the default limit of 3. That case is reported and ends in an IOException naming
        // the last URL.
        if (i == retry) {
            ReportManager.report(100322, null, retry);
            throw new IOException(StringDecoder.timer(new byte[]{}, 247) + retry + StringDecoder3.INSTANCE(new byte[]{}, 22) + followConn.getURL());
        } else {
            // i > 0 means at least one redirect was followed before a final status. For example,
            // one redirect then 200 gives i = 1, and the starting and final URLs are reported with
            // that count.
            if (i > 0) {
                ReportParams params = new ReportParams();
                params.put(StringDecoder3.INSTANCE(new byte[]{}, 108), conn.getURL().toString());
                params.put(StringDecoder3.INSTANCE(new byte[]{}, 158), followConn.getURL()
                        .toString());
                ReportManager.report(100342, null, i,
                        params);
            }
        }
        // When no redirect limit is hit, the returned connection has already connected and read
        // its response code.
        return followConn;
    }

    public static boolean isRedirectCode(int statusCode) {
        // Only these three codes count as redirects, so followRedirects returns 307 and 308
        // responses as final.
        return (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                || statusCode == HttpURLConnection.HTTP_MOVED_PERM
                || statusCode == HttpURLConnection.HTTP_SEE_OTHER);
    }

    /**
     * True only when an active network exists, reports isConnected and is in the CONNECTED state.
     * A null context, a missing service or any Throwable gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 191));
            if (connectivity != null) {
                try {
                    NetworkInfo nwnetworkInfo = connectivity.getActiveNetworkInfo();
                    if (nwnetworkInfo != null && nwnetworkInfo.isConnected()) {
                        if (nwnetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                        }
                    }
                } catch (Throwable ignored) {

                }
            }
        }

        return isConnected;
    }

    /**
     * Null or empty text gives false. Otherwise it is true if either marker substring appears
     * anywhere in the service-state text.
     */
    private static boolean hasStateMarker(String stateInfo) {
        if (TextUtils.isEmpty(stateInfo)) {
            return false;
        }
        String firstMarker = StringDecoder.timer(new byte[]{}, 66);
        String secondMarker = StringDecoder.timer(new byte[]{}, 17);
        return (stateInfo.contains(firstMarker) || stateInfo.contains(secondMarker));
    }

    /**
     * Stays -1 below Android N, where SubscriptionManager.getDefaultDataSubscriptionId does not
     * exist, and the caller then uses the plain getServiceState.
     */
    private static int getDefaultDataSubId() {
        int dataSub = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataSub = SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return dataSub;
    }
}
