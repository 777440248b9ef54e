/*
 * Holds the four string fields of a parsed FIDO2 assertion result.
 */
package fido.promotion

data class AuthenticatorAssertion(
        val keyId: String,
        val signature: String,
        val authenticatorData: String,
        val clientDataJSON: String)
