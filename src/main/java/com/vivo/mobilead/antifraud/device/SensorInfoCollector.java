/*
 * Lists every sensor the SensorManager reports, each as its type number joined to its vendor by a
 * separator. It returns an empty or partial list when the context is missing or any call throws.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.ad.splash.util.decoder.ByteStringDecoder;

public final class SensorInfoCollector {
    public static List<String> getSensorInfo() {
        List<String> result = new ArrayList<>();
        try {
            Context ctx = AppContextHolder.context;
            if (ctx != null) {
                SensorManager mgr = (SensorManager) ctx.getSystemService(ByteStringDecoder.decode(new byte[]{}, 73));
                // -1 is Sensor.TYPE_ALL, so sensors of every type are listed.
                List<Sensor> list = mgr.getSensorList(-1);
                for (Sensor s : list) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(s.getType());
                    sb.append(ByteStringDecoder.decode(new byte[]{}, 150));
                    sb.append(s.getVendor());
                    result.add(sb.toString());
                }
            }
        } catch (Exception ignored) {}
        return result;
    }
}
