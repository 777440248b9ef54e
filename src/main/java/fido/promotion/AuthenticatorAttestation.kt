package fido.promotion

/**
 * The attestation a FIDO2 registration returned. Each field holds unpadded URL-safe Base64 text,
 * as produced by AuthenticatorResponseParser.
 */
data class AuthenticatorAttestation(
        val keyId: String,
        val clientDataJSON: String,
        val attestationObject: String)
