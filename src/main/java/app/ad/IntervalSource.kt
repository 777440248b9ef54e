/*
 * Supplies a fixed list of four intervals: 0, 5, 10 and 15.
 */
package app.ad

class IntervalSource {
    fun getIntervals(): List<Int> {
        return listOf(0, 5, 10, 15)
    }
}
