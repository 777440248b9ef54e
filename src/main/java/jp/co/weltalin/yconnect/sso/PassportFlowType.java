/*
 * Each constant maps to the short string the request carries, reg or auth, and getValue returns
 * it.
 */
package jp.co.weltalin.yconnect.sso;

/**
 * The FIDO (passport) flow an authorization request starts: registration or authentication.
 */
public enum PassportFlowType {
    REG("reg"),
    AUTH("auth");

    private final String value;

    PassportFlowType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
