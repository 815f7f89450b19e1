/*
 * Small helpers for Android screens and device facts: exact decimal division, immersive window
 * flags, a label for the active network, manifest meta-data lookup, a large-screen test, and
 * resource-id and status-bar-height lookups. Every method is static and stands alone, except
 * getStatusBarHeight, which finds its dimension id through getResourceId. getNetworkType,
 * getResourceId and getStatusBarHeight return an empty string or 0 for a null Context rather than
 * failing.
 */
package app.ad.splash.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.TextDecoder;

import java.math.BigDecimal;

public final class CommonUtils {

    // Rounding mode 4 is HALF_UP
    public static double divide(double dividend, double divisor, int scale) {
        // Each double goes through Double.toString, so the BigDecimal holds the short decimal form
        // (0.1 rather than its long binary expansion); divide(2, 3, 2) gives 0.67. A zero divisor
        // makes BigDecimal throw ArithmeticException.
        return (new BigDecimal(Double.toString(dividend))).divide(new BigDecimal(Double.toString(divisor)), scale, 4).doubleValue();
    }

    public static void setImmersive(Activity activity) {
        // Below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            // Hide the system bars in sticky immersive mode
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static String getNetworkType(Context context) {
        String value;
        // A null context gives an empty string; value first holds the name passed to
        // getSystemService and is later reused for the fallback label.
        if (context != null) {
            value = StringDecoder.decode(new byte[]{}, 115);
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(value)).getActiveNetworkInfo();
            // No active network, or one that is neither connected nor connecting, also yields an
            // empty string.
            if (info == null || !info.isConnectedOrConnecting()) {
                return "";
            }

            // The type name is lowercased before the comparison, so its case does not matter; a
            // match returns its own label without looking at the subtype.
            if (info.getTypeName().toLowerCase().equals(StringDecoder.decode(new byte[]{}, 23))) {
                return StringDecoder.decode(new byte[]{}, 205);
            }

            // This is the label of the default branch, returned for any mobile subtype not listed
            // below, such as GPRS (1) or EDGE (2).
            value = TextDecoder.decode(new byte[]{}, 192);
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UMTS: // 3
                    return TextDecoder.decode(new byte[]{}, 213);

                case TelephonyManager.NETWORK_TYPE_EVDO_0: // 5
                    return TextDecoder.decode(new byte[]{}, 240);

                case TelephonyManager.NETWORK_TYPE_EVDO_A: // 6
                    return TextDecoder.decode(new byte[]{}, 241);

                case TelephonyManager.NETWORK_TYPE_1xRTT: // 7
                    return StringDecoder.decode(new byte[]{}, 71);

                case TelephonyManager.NETWORK_TYPE_HSDPA: // 8
                    return StringDecoder.decode(new byte[]{}, 193);

                case TelephonyManager.NETWORK_TYPE_HSUPA: // 9
                    return TextDecoder.decode(new byte[]{}, 174);

                case TelephonyManager.NETWORK_TYPE_HSPA: // 10
                    return TextDecoder.decode(new byte[]{}, 245);

                case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
                    return StringDecoder.decode(new byte[]{}, 206);

                case TelephonyManager.NETWORK_TYPE_LTE: // 13
                    return StringDecoder.decode(new byte[]{}, 13);

                case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
                    return TextDecoder.decode(new byte[]{}, 204);

                case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
                    return TextDecoder.decode(new byte[]{}, 30);

                default:
                    return value;
            }
        }
        return "";
    }

    /**
     * Any exception from the lookup is printed and leaves the result empty, and a missing key also
     * gives an empty string. A found value is appended to an empty string, so a non-string entry
     * such as the integer 42 comes back as "42".
     */
    public static String getMetaData(Context context, String key) {
        String result = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData.get(key) != null) {
                result = result + info.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isLargeScreen(Context context) {
        // Masking with 15 keeps the size bits of screenLayout (small 1, normal 2, large 3, xlarge
        // 4), so large and xlarge screens give true.
        if ((context.getResources().getConfiguration().screenLayout & 15) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }
        return false;
    }

    public static int getResourceId(Context context, String name, String defType) {
        int id = 0;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
                // getIdentifier gives 0 when no resource matches; 0 is also returned for a null
                // context or a package that cannot be found.
                id = resources.getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    public static int getStatusBarHeight(Context context) {
        if (context != null) {
            String name = TextDecoder.decode(new byte[]{}, 156);
            String defType = TextDecoder.decode(new byte[]{}, 112);
            int id = getResourceId(context, name, defType);
            // Only a positive id is resolved, so a missing resource yields 0 instead of a
            // Resources lookup that would throw.
            return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
        return 0;
    }
}
