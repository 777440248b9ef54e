/*
 * Supplies a single integer value on demand through getValue.
 */
package app.model

interface ValueSource {
    fun getValue(): Int
}
