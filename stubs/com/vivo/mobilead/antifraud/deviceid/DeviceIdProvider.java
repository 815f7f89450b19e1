package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.device.DeviceEnvironment;
import com.vivo.mobilead.antifraud.device.ProcessInfoCollector;
import com.vivo.mobilead.antifraud.device.SensorInfoCollector;
import com.vivo.mobilead.antifraud.device.SignatureInfo;
import com.vivo.mobilead.antifraud.device.StaticFieldCollector;
import com.vivo.mobilead.antifraud.device.StickyExtrasCollector;
import com.vivo.mobilead.antifraud.device.TelephonyInfoCollector;
import com.vivo.mobilead.antifraud.device.id.DeviceInfoHelper;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the anti-fraud module's fingerprint builder (its wire format is unknown): a JSON object of what
 * the first commit's collectors give. Flag bit 0 marks the master app, bit 1 asks for the extra build field;
 * a collector that fails gives its error. The last payload built is kept.
 */
public final class DeviceIdProvider {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();
    private volatile String cachedId;

    private DeviceIdProvider() {
    }

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public String getCachedId() {
        return cachedId;
    }

    public String buildId(int flags) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        final JSONObject json = new JSONObject();
        final InfoCallback ids = new InfoCallback();
        final boolean extended = (flags & 2) != 0;
        put(json, "master", () -> (flags & 1) != 0);
        put(json, "signature", () -> new JSONObject(SignatureInfo.getSignatureInfo()));
        put(json, "build", () -> new JSONObject(StaticFieldCollector.collectFields(extended)));
        put(json, "battery", () -> new JSONObject(StickyExtrasCollector.collectExtras()));
        put(json, "environment", () -> DeviceEnvironment.buildInfo(Build.DEVICE, Build.MODEL));
        put(json, "oaid", () -> new DeviceInfoHelper(context).getDeviceId());
        put(json, "storedIds", () -> {
            DeviceIdManager.getInstance().populate(ids);
            return true;
        });
        final TelephonyInfoCollector telephony = new TelephonyInfoCollector();
        put(json, "deviceId", telephony::getDeviceId);
        put(json, "cell", () -> new JSONObject(telephony.getCellInfo()));
        put(json, "sensors", () -> new JSONArray(SensorInfoCollector.getSensorInfo()));
        put(json, "process", () -> {
            ProcessInfoCollector.reportProcessInfo(ids);
            return true;
        });
        put(json, "ids", ids::toJsonObject);
        cachedId = json.toString();
        return cachedId;
    }

    /** One collector's signal; a collector that fails gives its error instead. */
    private static void put(JSONObject json, String name, Callable<Object> collector) {
        try {
            Object value;
            try {
                value = collector.call();
            } catch (Exception e) {
                value = "error: " + e;
            }
            json.put(name, value);
        } catch (Exception ignored) {
        }
    }
}
