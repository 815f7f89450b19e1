/* Stand-in for the channel ad SDK's internal network-type code: 0 none, 1 Wi-Fi, 2 mobile, 3 other. */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.manager.AppManager;

public class NetworkUtils {
    public static int getNetworkType() {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
