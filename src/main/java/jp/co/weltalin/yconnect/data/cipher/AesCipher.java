/*
 * Wraps the AES/CBC/PKCS5Padding cipher in static helpers that keep no state between calls.
 * encrypt lets the provider pick a fresh IV and returns it with the ciphertext as a CipherData.
 * decrypt needs that same IV back through the CipherData to restore the cipher state. generateKey
 * produces the 256-bit key both of them use. Checked JCA exceptions are rethrown as the unchecked
 * CipherException, except that decrypt passes BadPaddingException on to its caller.
 */
package jp.co.weltalin.yconnect.data.cipher;

import net.calnovan.AppLogger;


import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AESで暗号化・復号化を実行します。
 */
public class AesCipher {
    private static final String TAG = "a";

    /**
     * AESでの暗号化を実行します。
     *
     * @param key 暗号化に使用する秘密鍵。
     * @param value 暗号化するデータ。
     */
    public static CipherData encrypt(byte[] key, byte[] value) {
        byte[] encryptedValue;
        byte[] iv;

        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Init without an IV parameter makes the provider generate a random IV. The key must
            // be a valid AES length (16, 24 or 32 bytes), or the resulting InvalidKeyException is
            // wrapped.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // The IV must be read after init and kept with the ciphertext, because decrypt cannot
            // rebuild the state without it. It is one block, 16 bytes.
            iv = cipher.getIV();
            // PKCS5 padding always adds 1 to 16 bytes up to a multiple of 16. So 20 bytes of input
            // give 32 bytes of output, 16 give 32, and 0 give 16.
            encryptedValue = cipher.doFinal(value);
        } catch (NoSuchAlgorithmException | InvalidKeyException
                | NoSuchPaddingException | BadPaddingException
                | IllegalBlockSizeException e) {
            throw new CipherException(e);
        }
        return new CipherData(iv, encryptedValue);
    }

    /**
     * AESでの復号化を実行します。
     *
     * @param key 復号化に使用する秘密鍵。
     * @param cipherData 暗号化されたデーター。
     */
    public static byte[] decrypt(byte[] key, CipherData cipherData) throws BadPaddingException {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV must be the one encrypt returned with this ciphertext. The key must be the
            // one used to encrypt.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(cipherData.getIv()));
            // A wrong key or altered data usually surfaces here as BadPaddingException. It is
            // declared rather than wrapped so callers can handle it separately.
            return cipher.doFinal(cipherData.getEncryptedValue());
        } catch (NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException
                | IllegalBlockSizeException e) {
            throw new CipherException(e);
        }
    }

    /**
     * 暗号のブロックサイズを返します。AESのブロックサイズは128bitです。
     */
    public static int getBlockSize() {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The result is in bytes, so AES gives 16.
            return cipher.getBlockSize();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new CipherException(e);
        }
    }

    /**
     * 秘密鍵を生成します。
     */
    public static byte[] generateKey() {
        try {
            final SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            random.setSeed(createSeed());
            final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // A request for 256 bits makes the encoded key returned below 32 bytes long.
            keyGenerator.init(256, random);
            AppLogger.info(TAG, "Generate new SecretKey.");
            return keyGenerator.generateKey().getEncoded();
        } catch (NoSuchAlgorithmException e) {
            throw new CipherException(e);
        }
    }

    /**
     * The seed is the 36-character text form of a random UUID, encoded as UTF-8, so it is 36
     * bytes.
     */
    private static byte[] createSeed() {
        final UUID uuid = UUID.randomUUID();
        return uuid.toString().getBytes(Charset.forName("UTF-8"));
    }
}
