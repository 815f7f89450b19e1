package com.vivo.unionsdk.utils;

/** Holder of the MSA (OAID) ids. The MSA library is not on a registry and not in this app, so it holds none. */
public final class MiitHelper {
    private static DeviceIdInfo deviceIdInfo;
    private static boolean libraryLoaded;

    private MiitHelper() {
    }

    /** Would load the MSA library; this app does not ship it, so no ids are read. */
    public static void initMiitLibrary() {
        libraryLoaded = false;
    }

    /** Whether the ids come from outside the app (the MSA library). */
    public static boolean isOutward() {
        return libraryLoaded;
    }

    static DeviceIdInfo getDeviceIdInfo() {
        return deviceIdInfo;
    }

    public static class DeviceIdInfo {
        private final String udid;
        private final String oaid;
        private final String vaid;
        private final String aaid;

        public DeviceIdInfo(String udid, String oaid, String vaid, String aaid) {
            this.udid = udid;
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getUdid() { return udid; }
        public String getOaid() { return oaid; }
        public String getVaid() { return vaid; }
        public String getAaid() { return aaid; }
    }
}
