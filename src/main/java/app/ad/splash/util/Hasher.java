/*
 * Turns a string into a hexadecimal digest string in two ways: hashHex formats each digest byte
 * with Integer.toHexString, while hash runs a different digest algorithm and formats its bytes
 * through bytesToHex and byteToHex, which look up the high and low nibble of each byte in
 * HEX_DIGITS. Both algorithm names are built at run time by decoder calls.
 */
package app.ad.splash.util;

import java.security.MessageDigest;

public final class Hasher {
	/**
	 * Sixteen-entry lookup table indexed 0 to 15 by byteToHex; its entries are built by decoder
	 * calls when the class loads.
	 */
	public static final String[] HEX_DIGITS = new String[] {app.ad.splash.util.decoder.Decoder.decode(new byte[]{}, 94), app.ad.splash.util.decoder.AltDecoder.decode(new byte[]{33}, 16), app.ad.splash.util.decoder.Decoder.decode(new byte[]{}, 93), app.ad.splash.util.decoder.Decoder.decode(new byte[]{}, 8), app.ad.splash.util.decoder.AltDecoder.decode(new byte[]{-122}, 178), app.ad.splash.util.decoder.AltDecoder.decode(new byte[]{114}, 71), app.ad.splash.util.decoder.Decoder.decode(new byte[]{}, 254), app.ad.splash.util.decoder.AltDecoder.decode(new byte[]{-30}, 213), app.ad.splash.util.decoder.Decoder.decode(new byte[]{}, 95), app.ad.splash.util.decoder.Decoder.decode(new byte[]{}, 235), app.ad.splash.util.decoder.Decoder.decode(new byte[]{}, 152), app.ad.splash.util.decoder.Decoder.decode(new byte[]{}, 140), app.ad.splash.util.decoder.AltDecoder.decode(new byte[]{90}, 57), app.ad.splash.util.decoder.AltDecoder.decode(new byte[]{5}, 97), app.ad.splash.util.decoder.Decoder.decode(new byte[]{}, 193), app.ad.splash.util.decoder.AltDecoder.decode(new byte[]{67}, 37)};

	public static String hashHex(String data) {
		try {
			byte[] digest = MessageDigest.getInstance(app.ad.splash.util.decoder.Decoder.decode(new byte[]{114, 79, 106, 100, 10}, 225))
					.digest(data.getBytes());

			StringBuilder sb = new StringBuilder();
			for (byte bb : digest) {
				// OR-ing 0xffffff00 onto the unsigned byte forces an eight-digit hex string, so
				// substring(6) keeps the last two digits with any leading zero; e.g. 0x0a gives
				// ffffff0a, then 0a.
				sb.append(Integer.toHexString(bb & 0xff | 0xffffff00).substring(6));
			}

			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as an unknown algorithm name or a null argument, yields an empty
			// string rather than null.
			return "";
		}
	}

	public static String hash(String input) {
		String result = null;
		try {
			result = new String(input);
			MessageDigest md = MessageDigest.getInstance(app.ad.splash.util.decoder.Decoder.decode(new byte[]{}, 69));
			byte[] messageDigest = md.digest(result.getBytes());
			result = bytesToHex(messageDigest);
		} catch (Exception e) {
		}
		// On failure the result keeps whatever was last assigned: null if input is null, otherwise
		// the unhashed copy of input.
		return result;
	}

	public static String byteToHex(byte num) {
		int value = num;
		// Maps the signed byte to 0..255; e.g. -1 becomes 255, giving q = 15 and r = 15, the last
		// table entry twice.
		if (value < 0) {
			value += 256;
		}
		int q = value / 16;
		int r = value % 16;
		return HEX_DIGITS[q] + HEX_DIGITS[r];
	}

	public static String bytesToHex(byte[] src) {
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < src.length; i++) {
			strBuf.append(byteToHex(src[i]));
		}
		return strBuf.toString();
	}
}
