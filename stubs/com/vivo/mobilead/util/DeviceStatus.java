/* Stand-in for the channel ad SDK's internal device state; identifiers that come from the channel's services are empty. */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.manager.AppManager;

import java.util.Locale;

public class DeviceStatus {
    private static final DeviceStatus INSTANCE = new DeviceStatus();
    private volatile String oaid = "";

    public static DeviceStatus getInstance() {
        return INSTANCE;
    }

    public int getStatusCode() {
        return 0;
    }

    public String getDeviceTag() {
        return "";
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid == null ? "" : oaid;
    }

    public String getNetworkType() {
        return String.valueOf(NetworkUtils.getNetworkType());
    }

    public String getAppTag() {
        Context context = AppManager.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public String getCarrier() {
        Context context = AppManager.getInstance().getContext();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null ? "" : op;
    }

    public String getWifiName() {
        Context context = AppManager.getInstance().getContext();
        WifiManager wifi = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        return ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid) ? "" : ssid;
    }

    public String getClientInfo() {
        return "";
    }

    public String getRegionInfo() {
        return Locale.getDefault().getCountry();
    }

    public boolean isRestricted() {
        return false;
    }

    public boolean isActive() {
        return true;
    }
}
