/*
 * Unchecked, so callers need not declare it. It only wraps the underlying cause.
 */
package jp.co.weltalin.yconnect.data.cipher;

/**
 * An unexpected failure of the platform's AES implementation.
 */
public class CipherException extends RuntimeException {

    public CipherException(Throwable cause) {
        super(cause);
    }
}
