/*
 * Sorts what a FIDO2 result intent holds into three cases, where UNDEFINED means it held neither.
 */
package jp.co.weltalin.yconnect.sso.fido;

/**
 * What the FIDO2 result intent carries: a response, an error, or neither.
 */
public enum AuthenticatorResponseType {
    RESPONSE,
    ERROR,
    UNDEFINED
}
