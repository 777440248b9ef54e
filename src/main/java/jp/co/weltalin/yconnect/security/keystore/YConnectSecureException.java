/*
 * A checked exception for KeyStore failures. keyDeleted tells callers whether data encrypted under
 * the old key can no longer be decrypted and must be dropped.
 */
package jp.co.weltalin.yconnect.security.keystore;

/**
 * A failure of the Android KeyStore that protects the login SDK's secret key.
 */
public class YConnectSecureException extends Exception {

    private final boolean keyDeleted;

    /**
     * A failure built from a message alone always reports keyDeleted as false.
     */
    public YConnectSecureException(String message) {
        super(message);
        this.keyDeleted = false;
    }

    /**
     * @param cause      the KeyStore failure
     * @param keyDeleted whether the KeyStore key was deleted, so that what it encrypted earlier can
     *                   no longer be decrypted
     */
    public YConnectSecureException(Throwable cause, boolean keyDeleted) {
        super(cause);
        this.keyDeleted = keyDeleted;
    }

    public boolean isKeyDeleted() {
        return keyDeleted;
    }
}
