/*
 * Converts the result Intent of a FIDO2 operation into app types: it reads which extra is present,
 * deserializes the byte array under that extra, and re-encodes the binary fields as unpadded,
 * single-line, URL-safe base64. Callers call getResponseType first and then the matching parse
 * method, because each parser force-unwraps its extra and throws when that extra is absent.
 */
package fido.promotion

import android.content.Context
import android.content.Intent
import android.util.Base64

import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse

import jp.co.weltalin.yconnect.sso.fido.AuthenticatorResponseType

object AuthenticatorResponseParser {

    /**
     * The same three flags are used in both directions, so encodeBase64 output round-trips through
     * decodeBase64.
     */
    fun decodeBase64(string: String): ByteArray =
            Base64.decode(string, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    fun encodeBase64(byteArray: ByteArray): String =
            Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    fun getFido2ApiClient2(context: Context): Fido2ApiClient = Fido.getFido2ApiClient(context)

    /**
     * A response extra wins when both keys are present; with neither key, UNDEFINED is returned.
     */
    fun getResponseType(data: Intent): AuthenticatorResponseType = when {
        data.hasExtra("FIDO2_RESPONSE_EXTRA") -> AuthenticatorResponseType.RESPONSE
        data.hasExtra("FIDO2_ERROR_EXTRA") -> AuthenticatorResponseType.ERROR
        else -> AuthenticatorResponseType.UNDEFINED
    }

    @Throws(Exception::class)
    fun parseAssertionResponse(data: Intent): AuthenticatorAssertion {
        // The !! throws NullPointerException when the extra is missing, and nothing here catches a
        // deserialization failure, so it reaches the caller as declared by @Throws.
        val assertion = AuthenticatorAssertionResponse
                .deserializeFromBytes(data.getByteArrayExtra("FIDO2_RESPONSE_EXTRA")!!)
        return AuthenticatorAssertion(
                keyId = encodeBase64(assertion.keyHandle),
                signature = encodeBase64(assertion.signature),
                authenticatorData = encodeBase64(assertion.authenticatorData),
                clientDataJSON = encodeBase64(assertion.clientDataJSON))
    }

    @Throws(Exception::class)
    fun parseAttestationResponse(data: Intent): AuthenticatorAttestation {
        // Only keyHandle, clientDataJSON and attestationObject are copied into the result.
        val attestation = AuthenticatorAttestationResponse
                .deserializeFromBytes(data.getByteArrayExtra("FIDO2_RESPONSE_EXTRA")!!)
        return AuthenticatorAttestation(
                keyId = encodeBase64(attestation.keyHandle),
                clientDataJSON = encodeBase64(attestation.clientDataJSON),
                attestationObject = encodeBase64(attestation.attestationObject))
    }

    @Throws(Exception::class)
    fun parseErrorResponse(data: Intent): AuthenticatorErrorResponse =
            AuthenticatorErrorResponse.deserializeFromBytes(data.getByteArrayExtra("FIDO2_ERROR_EXTRA")!!)
}
