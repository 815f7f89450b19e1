package app.ad.splash.util.decoder;

/** Hidden-string accessor: hands back the given bytes as a String; it decodes nothing. */
public final class u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2 {
    private u8975u8070u77d8u8070u77d8u77d8u77d8u7e92u8975u77d8_2() {
    }

    public static String 欚聰襵欚纒矘矘纒(byte[] data, int key) {
        return new String(data);
    }
}
