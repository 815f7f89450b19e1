package com.qq.e.comm.plugin.identity;

import android.content.Context;

import com.qq.e.comm.plugin.identity.provider.AaidProvider;
import com.qq.e.comm.plugin.identity.provider.AllIdProvider;
import com.qq.e.comm.plugin.identity.provider.IdProvider;
import com.qq.e.comm.plugin.identity.provider.ImeiProvider;

/** Stand-in for the com.qq.e plug-in's device-id kinds, each with its provider. */
public enum DeviceIdType {
    IMEI, AAID, ALLID;

    private static final ImeiProvider imeiProvider = new ImeiProvider();
    private static final AaidProvider aaidProvider = new AaidProvider();
    private static final AllIdProvider allIdProvider = new AllIdProvider(imeiProvider, aaidProvider);

    public IdProvider getProvider() {
        switch (this) {
            case IMEI:
                return imeiProvider;
            case AAID:
                return aaidProvider;
            default:
                return allIdProvider;
        }
    }

    public String getValue(Context context) {
        return getProvider().getId(context);
    }

    public void load(Context context) {
        if (this == AAID) {
            aaidProvider.load(context);
        } else if (this == ALLID) {
            allIdProvider.collect(context, true);
        }
    }
}
