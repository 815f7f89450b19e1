package app.ad.splash.util.decoder;

/** Hidden-string accessor: hands back the given bytes as a String; it decodes nothing. */
public final class u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2 {
    private u6b1au8070u8975u6b1au7e92u77d8u77d8u7e92_2() {
    }

    public static String 欚聰襵欚纒矘矘纒(byte[] data, int key) {
        return new String(data);
    }
}
