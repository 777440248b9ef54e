/*
 * Hashes a string with the named MessageDigest algorithm and returns the digest as lowercase hex,
 * two characters per byte.
 */
package jp.co.weltalin.android.videoads.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    private static MessageDigest getMessageDigest(String str) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(str);
    }

    /**
     * Null input returns null. An unknown algorithm name throws NoSuchAlgorithmException. The
     * bytes come from the platform default charset.
     */
    public static String hash(String str, String str2) throws NoSuchAlgorithmException {
        if (str == null) {
            return StringConstants.nullString;
        }
        return toHexString(getMessageDigest(str2).digest(str.getBytes()));
    }

    private static String toHexString(byte[] bArr) {
        StringBuilder sb2 = new StringBuilder();
        for (byte b : bArr) {
            // %02x keeps leading zeros and prints negative bytes unsigned: 10 gives "0a" and -1
            // gives "ff".
            sb2.append(String.format("%02x", Byte.valueOf(b)));
        }
        return sb2.toString();
    }
}
