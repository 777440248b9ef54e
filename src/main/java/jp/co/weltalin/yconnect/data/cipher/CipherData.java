/*
 * Pairs an IV with the ciphertext it belongs to. Both arrays are stored and returned by reference,
 * so changes a caller makes to them show up in this object.
 */
package jp.co.weltalin.yconnect.data.cipher;

import androidx.annotation.NonNull;

/**
 * The result of an AES/CBC encryption: the IV and the encrypted bytes.
 */
public class CipherData {

    @NonNull
    private final byte[] iv;
    @NonNull
    private final byte[] encryptedValue;

    public CipherData(@NonNull byte[] iv, @NonNull byte[] encryptedValue) {
        this.iv = iv;
        this.encryptedValue = encryptedValue;
    }

    @NonNull
    public byte[] getIv() {
        return iv;
    }

    @NonNull
    public byte[] getEncryptedValue() {
        return encryptedValue;
    }
}
