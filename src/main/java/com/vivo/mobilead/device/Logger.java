/*
 * Prints a message under a fixed tag only while the enabled flag is set, substituting a fixed
 * placeholder text for null input.
 */
package com.vivo.mobilead.device;

import app.ad.splash.util.decoder.StringDecoder;

public final class Logger {
    private static boolean enabled;

    public static void log(Object input) {
        if (!enabled) {
            return;
        }
        if (input == null) {
            input = StringDecoder.decode(new byte[]{}, 203);
        }
        String text = input.toString();
        logging.printer.LogPrinter.print(StringDecoder.decode(new byte[]{}, 2), text);
    }
}
