/*
 * Classifies a FIDO2 error response by exact match on its errorMessage text; any other message,
 * including null, gives false.
 */
package fido.promotion

import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse

fun AuthenticatorErrorResponse.isRegistrationError() = when(errorMessage) {
    "Something went wrong during registration",
    "User does not consent to create a new credential" -> true
    else -> false
}
fun AuthenticatorErrorResponse.isNoAllowedCredentialsError() =
        errorMessage == "None of the allowed credentials can be authenticated"
