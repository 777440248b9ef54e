/*
 * Carries the text that generateEICookie passes when storing the cookie fails; getMessage returns
 * it unchanged.
 */
package jp.co.weltalin.android.customlog;

/**
 * Why generating the EI cookie failed.
 */
public class CustomLogEICookieManagerErrorInfo {

    private final String message;

    public CustomLogEICookieManagerErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
