/*
 * Stateless helpers that Java calls as static methods through @JvmStatic. Each one turns null into
 * a fixed result instead of throwing.
 */
package app.links

/**
 * Null-safe string helpers for values read from the API.
 */
object StringUtils {
    /** Longest text joinTruncated returns; longer text ends with an ellipsis. */
    private const val MAX_JOINED_LENGTH = 60

    @JvmStatic
    fun nullToEmpty(string: String?): String = string ?: ""

    /** The string, or an empty string when it is null. */
    @JvmStatic
    fun getDefaultString(string: String?): String = string ?: ""

    /** True for "1" or "true" (any case). */
    @JvmStatic
    fun isTrue(string: String?): Boolean =
        string == "1" || string.equals("true", ignoreCase = true)

    /** True only for "true" (any case); anything else, null included, is false. */
    @JvmStatic
    fun toBoolean(string: String?): Boolean = string.equals("true", ignoreCase = true)

    /**
     * Surrounding spaces are trimmed first: " 12 " gives 12, while "1.5", "" and null give the
     * default.
     */
    @JvmStatic
    fun toIntOrDefault(string: String?, defaultValue: Int): Int =
        string?.trim()?.toIntOrNull() ?: defaultValue

    /**
     * Joins the non-empty parts with a space and cuts the result to MAX_JOINED_LENGTH characters.
     */
    @JvmStatic
    fun joinTruncated(vararg parts: String?): String {
        // Null and empty parts are dropped, but blank ones such as " " are kept.
        val joined = parts.filterNot { it.isNullOrEmpty() }.joinToString(" ")
        return if (joined.length > MAX_JOINED_LENGTH) {
            // Example: 70 joined characters become the first 59 plus the ellipsis, 60 in all. A
            // joined text of exactly 60 is returned as it is.
            joined.substring(0, MAX_JOINED_LENGTH - 1) + "…"
        } else {
            joined
        }
    }
}
