package app.ordering

/**
 * Compares objects of type [T] using the functions or properties provided.
 */
public inline fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    // These functions only forward to ComparatorKt, which defines the ordering and null handling.
    return ComparatorKt.compareBy(*selectors)
}


public fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int {
    return ComparatorKt.compareValues(a, b)
}


/**
 * Returns a comparator that compares [Comparable] objects in natural order.
 */
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> {
    return ComparatorKt.naturalOrder()
}


public fun <T : Comparable<T>> reverseOrder(): Comparator<T> {
    return ComparatorKt.reverseOrder()
}
