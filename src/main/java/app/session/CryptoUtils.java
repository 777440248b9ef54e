/*
 * Base64 and AES helpers for session data. decodeInverted and encodeInverted are exact inverses
 * that flip every bit; encryptWithKey and decryptWithKey only add a Base64 layer around a
 * KeyStoreCipher. encrypt returns the IV and encrypted bytes as two separate Base64 strings,
 * decrypt takes them back as separate iv and cipherText arguments, and encryptPacked and
 * decryptPacked carry both in one string with the IV block first.
 */
package app.session;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;

import javax.crypto.BadPaddingException;

import jp.co.weltalin.yconnect.data.cipher.CipherData;

import jp.co.weltalin.yconnect.data.cipher.AesCipher;
import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;

import security.keystore.KeyStoreCipher;

public final class CryptoUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    // ---------------------------------
    // インバートBase64デコード
    // ---------------------------------
    @NonNull
    public static byte[] decodeInverted(@NonNull final String encoded) {
        // Each byte is bitwise complemented after decoding, e.g. 0x0F becomes 0xF0, so
        // encodeInverted output decodes back to the original bytes.
        byte[] dec = Base64.decode(encoded.getBytes(), Base64.DEFAULT);

        int length = dec.length;
        byte[] dest = new byte[length];
        for (int i = 0; i < length; i++) {
            dest[i] = (byte) ~dec[i];
        }

        return dest;
    }

    // ---------------------------------
    // インバートBase64エンコード
    // ---------------------------------
    @NonNull
    public static String encodeInverted(@NonNull final byte[] src) {
        int length = src.length;
        byte[] dest = new byte[length];
        for (int i = 0; i < length; i++) {
            dest[i] = (byte) ~src[i];
        }

        // DEFAULT flags wrap long output with line breaks and end it with a newline.
        return Base64.encodeToString(dest, Base64.DEFAULT);
    }

    // ---------------------------------
    // Keyによる暗号化
    // ---------------------------------
    @NonNull
    public static String encryptWithKey(final @NonNull byte[] rawKey, final @NonNull KeyStoreCipher keyCipher) throws YConnectSecureException {
        // Whatever keyCipher.encrypt returns is only Base64-encoded here; decryptWithKey undoes
        // that encoding before keyCipher.decrypt.
        byte[] encrypted = keyCipher.encrypt(rawKey);
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    // ---------------------------------
    // Keyの復号
    // ---------------------------------
    @NonNull
    public static byte[] decryptWithKey(final @NonNull String encoded, final @NonNull KeyStoreCipher keyCipher) throws YConnectSecureException {
        byte[] keyCipherText = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
        return keyCipher.decrypt(keyCipherText);
    }

    // ---------------------------------
    // データ復号
    // ---------------------------------
    @NonNull
    public static String decrypt(@NonNull final String cipherText,
                                             @NonNull final String iv,
                                             @NonNull final byte[] key) throws javax.crypto.BadPaddingException {

        // The variable named cipherTextBinary holds the decoded iv and goes in the first
        // CipherData slot, the same slot decryptPacked fills with the leading block; a
        // BadPaddingException from AesCipher propagates to the caller.
        byte[] cipherTextBinary = Base64.decode(iv, Base64.DEFAULT);
        byte[] payloadBinary = Base64.decode(cipherText, Base64.DEFAULT);

        byte[] decrypted = AesCipher.decrypt(key, new CipherData(cipherTextBinary, payloadBinary));
        // Decrypted bytes are read as UTF-8, matching the encoding encrypt and encryptPacked apply
        // to the plain text.
        return new String(decrypted, UTF8);
    }

    // The payload holds the IV block followed by the cipher text
    @NonNull
    public static String decryptPacked(@NonNull final String payload, @NonNull final byte[] key) throws BadPaddingException {
        byte[] combined = Base64.decode(payload.getBytes(), Base64.DEFAULT);

        // The first AesCipher.getBlockSize() bytes become the first CipherData argument and the rest the second; a
        // payload shorter than that throws NegativeArraySizeException.
        int position = AesCipher.getBlockSize();
        byte[] cipherTextBinary = new byte[position];
        byte[] payloadBinary = new byte[combined.length - position];

        // With a block size of 16, a 48-byte decoded payload splits into 16 leading bytes and 32
        // trailing bytes.
        System.arraycopy(combined, 0, cipherTextBinary, 0, position);
        System.arraycopy(combined, position, payloadBinary, 0, payloadBinary.length);

        byte[] decrypted = AesCipher.decrypt(key, new CipherData(cipherTextBinary, payloadBinary));

        return new String(decrypted, UTF8);
    }

    // ---------------------------------
    // 暗号化
    // ---------------------------------
    public static class CipherResult {
        /**
         * Filled only by encrypt, which as the enclosing class may set these private fields
         * directly.
         */
        private String data;
        private String salt;

        public String getData() {
            return data;
        }

        public String getSalt() {
            return salt;
        }
    }

    @NonNull
    public static CipherResult encrypt(@NonNull final String text, @NonNull final byte[] key) {
        // The text is encoded as UTF-8 before encryption, so the UTF-8 read in decrypt restores
        // it.
        CipherData cipherBundle = AesCipher.encrypt(key, text.getBytes(UTF8));

        CipherResult result = new CipherResult();
        // data carries the encoded getIv() bytes and salt the encoded getEncryptedValue() bytes.
        result.data = Base64.encodeToString(cipherBundle.getIv(), Base64.DEFAULT);
        result.salt = Base64.encodeToString(cipherBundle.getEncryptedValue(), Base64.DEFAULT);

        return result;
    }

    @NonNull
    public static String encryptPacked(@NonNull final String text, @NonNull final byte[] key) {
        CipherData cipherBundle = AesCipher.encrypt(key, text.getBytes(UTF8));

        byte[] ivBinary = cipherBundle.getIv();
        byte[] payloadBinary = cipherBundle.getEncryptedValue();
        // Joins getIv() then getEncryptedValue() into one buffer, the order decryptPacked splits
        // apart.
        byte[] joined = new byte[ivBinary.length + payloadBinary.length];

        System.arraycopy(ivBinary, 0, joined, 0, ivBinary.length);
        System.arraycopy(payloadBinary, 0, joined, ivBinary.length, payloadBinary.length);

        // Base64.encode with DEFAULT flags yields ASCII bytes, so building the String as UTF-8
        // gives the same text encodeToString would.
        byte[] dest = Base64.encode(joined, Base64.DEFAULT);
        return new String(dest, UTF8);
    }
}
