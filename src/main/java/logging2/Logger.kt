/*
 * Logging contract with error, debug and info levels; error also takes the exception.
 */
package logging2

interface Logger {
    fun error(message: String, e: Exception)
    fun debug(message: String)
    fun info(message: String)
}
