/*
 * A login screen's result is one of exactly two values, success or failure.
 */
package jp.co.weltalin.yconnect.sso;

/**
 * The outcome a login screen finishes with.
 */
public enum LoginResultType {
    SUCCESS,
    FAILURE
}
