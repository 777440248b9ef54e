/*
 * A mutable set of map entries that routes every membership check to containsEntry.
 */
package app.util.mapentry

abstract class AbstractMapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean
    /**
     * This is final, so subclasses cannot bypass containsEntry when checking membership.
     */
    final override fun contains(element: E): Boolean = containsEntry(element)
    abstract override fun remove(element: E): Boolean
}
