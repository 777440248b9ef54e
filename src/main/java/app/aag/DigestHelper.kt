/*
 * Hashes identifiers by appending a fixed salt and taking a SHA-1 digest, rendered as lowercase
 * hexadecimal; digestString does the work for any algorithm and format string.
 */
package app.aag

import app.util3.AdLogger
import java.math.BigInteger
import java.security.MessageDigest

class DigestHelper {
    fun hashId(id: String): String? {
        return hashSaltedSha1(id)
    }

    fun digestString(value: String, digest: String, format: String): String? {
        var hashedString: String? = null
        // Empty input yields null without hashing, as does any exception below.
        if (value.isEmpty()) return hashedString
        try {
            val messageDigest = MessageDigest.getInstance(digest)
            val input = value.toByteArray(Charsets.UTF_8)
            messageDigest.update(input, 0, value.length)
            // The sign argument 1 keeps the number positive, and %040x zero-pads to the 40 hex
            // digits of a 20-byte SHA-1, so leading zero bytes survive.
            hashedString = String.format(format, BigInteger(1, messageDigest.digest()))
        } catch (e: Exception) {
            AdLogger.error("Failed to hash : " + e)
        }

        return hashedString
    }

    fun hashSaltedSha1(identifier: String): String? {
        return digestString(identifier + AD_ID_SHA_SALT, "SHA-1", "%040x")
    }

    companion object {
        /**
         * Salt appended to the identifier before it is hashed.
         */
        private const val AD_ID_SHA_SALT = "ysmaudid"
    }
}
