/* Stand-in for the channel ad SDK's internal parser base: SDK version and render mode read by the views. */
package com.vivo.mobilead.parser;

public class BaseParser {
    public static String version = "";

    public static class Config {
        public static int mode = 0;
    }
}
