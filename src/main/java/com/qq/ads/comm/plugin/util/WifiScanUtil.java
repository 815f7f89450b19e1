/*
 * Reads the SSID of the current Wi-Fi connection and builds a capped list of nearby access points,
 * strongest signal first. Each entry is the BSSID with one separator string removed, upper-cased
 * and joined to its signal level. scanWifiList needs PermissionChecker's approval, times the
 * getScanResults call and passes the elapsed milliseconds to reportScanTime, which reports only
 * calls slower than 100 ms. Both public methods catch exceptions, log them and return what they
 * have built so far, which may be null or a partial list.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.ReportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class WifiScanUtil {

    public static class WifiLevelComparator implements Comparator {
        private WifiLevelComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            // Subtracts the first level from the second, so higher levels sort first: -40 comes
            // before -70.
            return ((ScanResult) obj2).level - ((ScanResult) obj).level;
        }
    }

    public static String getWifiSsid(Context context) {
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder3.timer(new byte[0], 136));
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    ssid = connectionInfo.getSSID();
                    Logger.log(StringDecoder3.timer(new byte[0], 33) + ssid, new Object[0]);
                    // On API 17 and later, an SSID that starts and ends with the two marker
                    // strings has its first and last characters cut off. Otherwise the raw value,
                    // possibly null, is returned.
                    if (Build.VERSION.SDK_INT >= 17 && ssid != null && ssid.startsWith(StringDecoder3.timer(new byte[0], 158)) && ssid.endsWith(StringDecoder.timer(new byte[0], 225))) {
                        return ssid.substring(1, ssid.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(StringDecoder.timer(new byte[0], 25) + e.getMessage(), new Object[0]);
        }
        return ssid;
    }

    public static List<String> scanWifiList(Context context, int i) {
        ArrayList arrayList = null;
        if (PermissionChecker.hasPermission(context)) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                List<ScanResult> scanResults = ((WifiManager) context.getSystemService(StringDecoder.timer(new byte[0], 193))).getScanResults();
                // The elapsed time covers only the getScanResults call, truncated to int
                // milliseconds.
                int currentTimeMillis2 = (int) (System.currentTimeMillis() - currentTimeMillis);
                reportScanTime(currentTimeMillis2);
                // A null or empty scan result leaves the returned list null rather than empty.
                if (scanResults != null && scanResults.size() != 0) {
                    arrayList = new ArrayList();
                    Collections.sort(scanResults, new WifiLevelComparator());
                    int i2 = 0;
                    for (ScanResult scanResult : scanResults) {
                        Logger.log(scanResult.SSID + StringDecoder3.timer(new byte[0], 75) + scanResult.BSSID + StringDecoder.timer(new byte[0], 67) + scanResult.level, new Object[0]);
                        arrayList.add(scanResult.BSSID.replace(StringDecoder3.timer(new byte[0], 124), "").toUpperCase() + StringDecoder3.timer(new byte[0], 130) + scanResult.level);
                        i2++;
                        // Stops after i entries. If i is zero or below, this check never matches,
                        // so every result is kept.
                        if (i2 == i) {
                            return arrayList;
                        }
                    }
                    return arrayList;
                }
            } catch (Exception e) {
                Logger.log(StringDecoder.timer(new byte[0], 201) + e.getMessage(), new Object[0]);
            }
        }
        return arrayList;
    }


    private static void reportScanTime(int i) {
        // Calls of 100 ms or less are not reported. For example, 450 ms reports 4, 1000 ms reports
        // 10 and 2500 ms reports 12.
        if (i > 100) {
            // Up to a second: 100 ms steps (1-10); beyond that: whole seconds plus 10
            int i2 = i > 100 && i <= 1000 ? i / 100 : (i / 1000) + 10;
            ReportManager.reportValue(9120001, null, i2);
        }
    }
}
