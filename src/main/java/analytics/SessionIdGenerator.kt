/*
 * Makes a session ID by hashing eight random digits, the current epoch milliseconds and an
 * optional caller value with SHA-256 through HashUtils.
 */
package analytics

import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.videoads.util.HashUtils
import java.util.Random

class SessionIdGenerator {
    companion object {
        @Throws(Exception::class)
        fun createSessionId(additionalValue: String = ""): String =
            HashUtils.hash(randomDigits() + timestamp() + additionalValue, "SHA-256")
        @VisibleForTesting
        fun randomDigits(): String {
            val rand = Random()
            // nextInt(99999999) gives 0 to 99999998, padded to eight digits, so 42 becomes
            // 00000042.
            return String.format("%08d", rand.nextInt(99999999))
        }

        @VisibleForTesting
        fun timestamp(): String {
            return System.currentTimeMillis().toString()
        }
    }
}
