/*
 * Implements Logger with empty bodies, so error, debug and info calls have no effect.
 */
package logging2

class NoopLogger : Logger {

    companion object {
        private const val tag = "PrivacyPolicyAgreement"
    }

    override fun error(message: String, e: Exception) {}

    override fun debug(message: String) {}

    override fun info(message: String) {}
}
