package com.qq.e.comm.plugin.identity.provider;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the com.qq.e plug-in's collector of all device ids (run only with privacy consent). */
public class AllIdProvider implements IdProvider {
    private final Map<String, String> ids = new LinkedHashMap<>();
    private final IdProvider imei;
    private final IdProvider aaid;

    public AllIdProvider(IdProvider imei, IdProvider aaid) {
        this.imei = imei;
        this.aaid = aaid;
    }

    /** Reads the ids once, or again when {@code refresh} is set. */
    public synchronized void collect(Context context, boolean refresh) {
        if (!ids.isEmpty() && !refresh) {
            return;
        }
        ids.put("imei", imei.getId(context));
        ids.put("aaid", aaid.getId(context));
    }

    @Override
    public synchronized String getId(Context context) {
        collect(context, false);
        return ids.toString();
    }
}
