/* Stand-in for the channel ad SDK's internal version facts. */
package com.vivo.mobilead.util;

public class SdkUtils {
    public static int getVersionCode() {
        return 0;
    }
}
