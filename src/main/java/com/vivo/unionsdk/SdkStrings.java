package com.vivo.unionsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Texts and server addresses of the SDK. The addresses come from the setting "unionsdk.server" (a base URL);
 * without it they are empty and requests fail as with no network. */
public final class SdkStrings {
    private static final String SERVER = System.getProperty("unionsdk.server", "");

    public static final String PARAM_CACHE_URL = SERVER + "/config";
    public static final String PAY_REPORT_URL = SERVER + "/pay/report";
    public static final String URL_REPORT_MISS_ORDER = SERVER + "/order/miss";
    public static final String URL_REPORT_COMPLETE_ORDER = SERVER + "/order/complete";
    public static final String KEY_ACCOUNT = "account";

    private SdkStrings() {
    }

    /** The channel's login page, at the server that the setting names when it is asked for. */
    public static String loginUrl() {
        return System.getProperty("unionsdk.server", "") + "/login";
    }

    /** A text of the SDK by its key: the key itself, as the texts are hidden behind their keys. */
    public static String getString(String key) {
        return key;
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
