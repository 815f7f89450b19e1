/*
 * Picks a device-id source by testing the lowercased manufacturer string against a fixed sequence
 * of decoded substrings, and separately reports battery readings taken from the sticky battery
 * broadcast. The constructor stores the first matching IdProvider. getDeviceId then hands the
 * lookup to that provider with a 150 ms limit, or returns an empty string when nothing was stored.
 * createProvider makes the same kind of choice but returns a new provider instead of storing it.
 * getBatteryInfo is static and takes its context from AppContextHolder, not from the instance.
 */
package com.vivo.mobilead.antifraud.device.id;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class DeviceInfoHelper {
    /**
     * Set only by the context constructor; stays null when the context is null or no substring
     * matches, which makes getDeviceId return an empty string.
     */
    private IdProvider provider;
    private Context context;
    /**
     * Passed to getIdWithTimeout as the time limit, in milliseconds, for one id lookup.
     */
    private final static long TIMEOUT_MS = 150;

    /**
     * Leaves both fields null, so getDeviceId on an instance built this way always returns an
     * empty string.
     */
    public DeviceInfoHelper() {

    }

    public DeviceInfoHelper(Context context) {
        this.context = context;

        // pick the vendor-specific id provider by manufacturer
        if (context != null) {
            // Lowercased once so every contains test below compares against the same normalized
            // string.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            // The checks run in order and the first hit wins, so a manufacturer string containing
            // two of the substrings gets the provider of the earlier branch.
            if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 117))) {
                provider = new IdentifierServiceClient(context);

            } else if (manufacturer.contains(StringDecoder3.decode( new byte[]{ }, 68))) {
                provider = new VendorIdProviderB(context);

            } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 102))) {
                provider = new VendorIdProviderC(context);

            } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 140))) {
                provider = new UriIdClient(context);

            } else if (manufacturer.contains(StringDecoder3.decode( new byte[]{ }, 27))) {
                provider = new VendorIdProviderE(context);

            } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 223))) {
                provider = new VendorIdProviderF(context);

            } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 219))) {
                provider = new VendorIdProviderG(context);

            } else if (manufacturer.contains(StringDecoder3.decode( new byte[]{ }, 158))) {
                provider = new VendorIdProviderH(context);

            } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 156))) {
                provider = new ContentIdProvider(context);

            } else if (manufacturer.contains(StringDecoder3.decode( new byte[]{ }, 217))) {
                provider = new ReflectIdProvider(context);

            } else if (manufacturer.contains(StringDecoder3.decode( new byte[]{ }, 9))) {
                provider = new ServiceIdentifierProvider(context);

            }
        }
    }

    /**
     * Returns a new provider on each call, or null when the context is null or no substring
     * matches; the provider field is left untouched.
     */
    private IdProvider createProvider() {
        if (context == null) {
            return null;
        }

        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 95))) {
            return new IdentifierServiceClient(context);

        } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 21))) {
            return new VendorIdProviderB(context);

        } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 124))) {
            return new VendorIdProviderC(context);

        } else if (manufacturer.contains(StringDecoder3.decode( new byte[]{ }, 6))) {
            return new UriIdClient(context);

        } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 30))) {
            return new VendorIdProviderE(context);

        } else if (manufacturer.contains(StringDecoder3.decode( new byte[]{ }, 99))) {
            return new VendorIdProviderF(context);

        } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 33))) {
            return new VendorIdProviderG(context);

        } else if (manufacturer.contains(StringDecoder3.decode( new byte[]{ }, 197))) {
            return new VendorIdProviderH(context);

        } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 195))) {
            return new ContentIdProvider(context);

        } else if (manufacturer.contains(StringDecoder3.decode( new byte[]{ }, 193))) {
            return new ReflectIdProvider(context);

        } else if (manufacturer.contains(StringDecoder.decode( new byte[]{ }, 112))) {
            return new ServiceIdentifierProvider(context);

        }
        return null;
    }

    /**
     * Builds a new map on every call and never returns null: the map is empty when
     * AppContextHolder.context is null, when no battery broadcast is available, or when an
     * exception is thrown before the puts.
     */
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> map = new HashMap<String, Integer>();
        Context context = AppContextHolder.context;
        if (context == null) {
            return map;
        }
        try {
            // Registering a null receiver subscribes to nothing and only returns the current
            // sticky Intent for this filter, or null if none exists.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(StringDecoder3.decode( new byte[]{ }, 140)));
            if (batteryStatus == null) {
                return map;
            }
            // Absent extras fall back to defaults: level becomes 100 and every other reading
            // becomes 0, so a missing value looks the same as a real zero.
            int chargeCounter = batteryStatus.getIntExtra(StringDecoder3.decode( new byte[]{ }, 225), 0);
            int currentNow = batteryStatus.getIntExtra(StringDecoder3.decode( new byte[]{ }, 59), 0);
            int level = batteryStatus.getIntExtra(StringDecoder3.decode( new byte[]{ }, 115), 100);
            int plugged = batteryStatus.getIntExtra(StringDecoder3.decode( new byte[]{ }, 213), 0);
            int status = batteryStatus.getIntExtra(StringDecoder3.decode( new byte[]{ }, 103), 0);

            // The puts come only after all five reads, so an exception during the reads leaves the
            // map empty rather than partly filled.
            map.put(StringDecoder3.decode( new byte[]{ }, 89), chargeCounter);
            map.put(StringDecoder.decode( new byte[]{ }, 184), currentNow);
            map.put(StringDecoder.decode( new byte[]{ }, 111), level);
            map.put(StringDecoder.decode( new byte[]{ }, 114), plugged);
            map.put(StringDecoder3.decode( new byte[]{ }, 37), status);
        } catch (Exception ex) {
            // return whatever was collected before the failure
        }
        return map;
    }

    /**
     * An instance without a provider returns an empty string and performs no lookup.
     */
    public final String getDeviceId() {
        if (provider == null) {
            return "";
        }
        return provider.getIdWithTimeout(TIMEOUT_MS);
    }
}
