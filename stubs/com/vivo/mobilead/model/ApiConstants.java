/*
 * Stand-in for the channel ad SDK's internal server addresses. The real hosts are not known; the base address is a
 * setting (system property "mobilead.api.base", or setBase) so that a run or test points the requests at this machine.
 */
package com.vivo.mobilead.model;

public class ApiConstants {
    public static String CONFIG;
    public static String AD_LIST;

    static {
        setBase(System.getProperty("mobilead.api.base", ""));
    }

    public static void setBase(String base) {
        CONFIG = base + "/config";
        AD_LIST = base + "/ads";
    }
}
