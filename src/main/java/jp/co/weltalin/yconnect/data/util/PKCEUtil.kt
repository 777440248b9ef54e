/*
 * Builds the two values of a PKCE exchange. generateCodeVerifier makes a random URL-safe Base64
 * string, and createCodeChallenge hashes that string with SHA-256 and encodes the digest the same
 * way. The verifier must be created first and kept, because the challenge is derived from it.
 */
package jp.co.weltalin.yconnect.data.util

import net.calnovan.AppLogger
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class PKCEUtil {
    companion object {
        private val TAG by lazy { PKCEUtil::class.java.simpleName }

        fun createCodeChallenge(codeVerifier: String): String {
            val codeChallenge = ""
            try {
                // Neither exception escapes: each is logged and the preset codeChallenge value is
                // returned instead.
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(
                    codeVerifier.toByteArray(
                        Charset.forName("ISO_8859_1")
                    )
                )
                val digestByte = digest.digest()
                return Base64.encodeToString(
                    digestByte,
                    Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE
                )
            } catch (e: NoSuchAlgorithmException) {
                AppLogger.logError(TAG, "SHA-256 is not supported on this device!")
            } catch (e: UnsupportedEncodingException) {
                AppLogger.logError(TAG, "ISO-8859-1 encoding not supported on this device!")
            }
            return codeChallenge
        }

        fun generateCodeVerifier(): String {
            // Thirty-two random bytes (256 bits) encode without padding to 43 characters.
            val bytes = ByteArray(32)
            val codeVerifier: String
            SecureRandom().nextBytes(bytes)

            codeVerifier = Base64.encodeToString(
                bytes,
                Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE
            )
            return codeVerifier
        }
    }
}
