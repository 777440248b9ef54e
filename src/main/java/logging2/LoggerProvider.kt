/*
 * Exposes one shared Logger, a NoopLogger, so every message sent through it is discarded.
 */
package logging2

object LoggerProvider {
    val logger: Logger = NoopLogger()
}
