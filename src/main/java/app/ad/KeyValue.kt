package app.ad

/**
 * Holds one name and one value, both non-null and fixed once built.
 */
internal class KeyValue(
        val name: String,
        val value: String
)
