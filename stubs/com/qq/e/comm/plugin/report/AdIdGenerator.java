package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdPlacement;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for the com.qq.e plug-in's monitor: monitor reports go to the report queue; ad ids are generated. */
public class AdIdGenerator {
    private static final AtomicLong sequence = new AtomicLong();

    public static void report(int eventId, JSONObject message, AdPlacement placement, String label) {
        AdRequest request = new AdRequest();
        if (placement != null) {
            request.setPosId(placement.getPosId()).setAdType(placement.getAdType());
        }
        ReportManager.report(eventId, request, 0, new ReportParams(message).put("label", label));
    }

    /** A new id: the placement id (if any), the time and a sequence number. */
    public static Object generate(AdPlacement placement) {
        String posId = placement != null && placement.getPosId() != null ? placement.getPosId() : "";
        return posId + "_" + System.currentTimeMillis() + "_" + sequence.incrementAndGet();
    }
}
