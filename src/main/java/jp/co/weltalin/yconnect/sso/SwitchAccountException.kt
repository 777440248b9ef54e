/*
 * Internal exception that carries a SwitchAccountError and uses its msg as the message.
 */
package jp.co.weltalin.yconnect.sso

internal class SwitchAccountException(val error: SwitchAccountError): Exception(error.msg)
