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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the anti-fraud module's fingerprint builder (its wire format is unknown): a JSON object of what
 * the first commit's collectors give. Flag bit 0 marks the master app, bit 1 adds the telephony, sensor and
 * process signals. The last payload built is kept.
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
        try {
            JSONObject json = new JSONObject();
            json.put("master", (flags & 1) != 0);
            json.put("signature", new JSONObject(SignatureInfo.getSignatureInfo()));
            json.put("build", new JSONObject(StaticFieldCollector.collectFields((flags & 2) != 0)));
            json.put("battery", new JSONObject(StickyExtrasCollector.collectExtras()));
            json.put("environment", DeviceEnvironment.buildInfo(Build.DEVICE, Build.MODEL));
            json.put("oaid", new DeviceInfoHelper(context).getDeviceId());
            InfoCallback ids = new InfoCallback();
            DeviceIdManager.getInstance().populate(ids);
            if ((flags & 2) != 0) {
                TelephonyInfoCollector telephony = new TelephonyInfoCollector();
                json.put("deviceId", telephony.getDeviceId());
                json.put("cell", new JSONObject(telephony.getCellInfo()));
                json.put("sensors", new JSONArray(SensorInfoCollector.getSensorInfo()));
                ProcessInfoCollector.reportProcessInfo(ids);
            }
            json.put("ids", ids.toJsonObject());
            cachedId = json.toString();
            return cachedId;
        } catch (Exception e) {
            return null;
        }
    }
}
