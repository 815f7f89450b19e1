package com.qq.e.comm.plugin.device;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.identity.DeviceIdType;

/** Stand-in for the com.qq.e plug-in's device id for requests: the IMEI provider's id. */
public class DeviceIdProvider {
    public static Object getDeviceId() {
        return DeviceIdType.IMEI.getValue(GDTADManager.getInstance().getAppContext());
    }
}
