/*
 * Wraps a FidoRepositoryError privately, and the exception message stays null.
 */
package jp.co.weltalin.yconnect.sso.fido

class FidoRepositoryException(private val error: FidoRepositoryError) : Exception() {
}
