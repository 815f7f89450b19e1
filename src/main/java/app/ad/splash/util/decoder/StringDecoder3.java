package app.ad.splash.util.decoder;

/** Hidden-string accessor: hands back the given bytes as a String; it decodes nothing. */
public final class StringDecoder3 {
    private StringDecoder3() {
    }

    public static String INSTANCE(byte[] data, int key) {
        return new String(data);
    }

    public static String decode(byte[] data, int key) {
        return new String(data);
    }

    public static String get(byte[] data, int key) {
        return new String(data);
    }

    public static String photo(byte[] data, int key) {
        return new String(data);
    }

    public static String timer(byte[] data, int key) {
        return new String(data);
    }
}
