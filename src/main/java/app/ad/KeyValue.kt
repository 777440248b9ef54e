/*
 * Immutable pairing of a name string with a value string, with no behavior of its own.
 */
package app.ad

class KeyValue(
        val name: String,
        val value: String
)
