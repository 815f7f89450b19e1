package app.ad.splash.util.decoder;

/** Hidden-string accessor: hands back the given bytes as a String; it decodes nothing. */
public final class StringPool {
    private StringPool() {
    }

    public static String pendingPage(byte[] data, int key) {
        return new String(data);
    }
}
