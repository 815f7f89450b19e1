/*
 * Turns text into URL-safe Base64 and back, with unreadable input decoding to an empty string.
 */
package app.ad.splash.util.common;

public final class MessageCodec {

    public static String encode(String msg){
        return UrlSafeBase64.encode(msg.getBytes());
    }

    public static String decode(String msg){
        byte[] bytes = UrlSafeBase64.decode(msg);
        return bytes != null ? new String(bytes) : "";
    }
}
