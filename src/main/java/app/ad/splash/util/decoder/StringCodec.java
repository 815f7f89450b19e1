package app.ad.splash.util.decoder;

/** Hidden-string accessor: hands back the given bytes as a String; it decodes nothing. */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data);
    }
}
