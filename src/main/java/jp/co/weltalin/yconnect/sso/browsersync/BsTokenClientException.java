/*
 * A checked exception that carries only a message, for a browser-sync token that could not be
 * fetched.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

/**
 * The browser-sync token could not be obtained.
 */
public class BsTokenClientException extends Exception {

    public BsTokenClientException(String message) {
        super(message);
    }
}
