/*
 * Each constant carries the lowercase string sent as the request value, and getValue returns it.
 */
package jp.co.weltalin.yconnect.sso;

/**
 * Authentication methods that can be asked for with amr_values.
 */
public enum AmrValues {
    /** Authentication with a FIDO (WebAuthn) key. */
    SWK("swk");

    private final String value;

    AmrValues(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
