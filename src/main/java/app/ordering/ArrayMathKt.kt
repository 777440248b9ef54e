/*
 * Folds one required value plus any extras into a maximum or minimum with Math.max or Math.min.
 * For floats, any NaN makes the result NaN.
 */
package app.ordering

public fun maxOfFloats(a: Float, vararg other: Float): Float {
    var max = a
    for (e in other) max = Math.max(max, e)
    return max
}


public fun maxOfInts(a: Int, vararg other: Int): Int {
    var max = a
    for (e in other) max = Math.max(max, e)
    return max
}


public fun minOfFloats(a: Float, vararg other: Float): Float {
    var min: Float = a
    for (e: Float in other) min = Math.min(min, e)
    return min
}
