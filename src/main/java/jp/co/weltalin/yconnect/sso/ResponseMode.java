/*
 * getValue gives the exact lowercase string for response_mode, either query or json.
 */
package jp.co.weltalin.yconnect.sso;

/**
 * The response_mode of an authorization request.
 */
public enum ResponseMode {
    QUERY("query"),
    JSON("json");

    private final String value;

    ResponseMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
