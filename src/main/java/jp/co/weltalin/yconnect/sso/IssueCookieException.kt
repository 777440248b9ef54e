/*
 * Exception that carries an IssueCookieError and uses its getMsg() text as the message.
 */
package jp.co.weltalin.yconnect.sso

class IssueCookieException(val error: IssueCookieError): Exception(error.getMsg())
