package com.qq.e.comm.managers.plugin;

/** Stand-in for the com.qq.e SDK's plug-in manager: only the plug-in version that callers read. */
public class PM {
    /** Version of the plug-in bundled in this project (the com.qq.ads.comm.plugin sources). */
    public static final int PLUGIN_VERSION = 1;

    public int getPluginVersion() {
        return PLUGIN_VERSION;
    }
}
