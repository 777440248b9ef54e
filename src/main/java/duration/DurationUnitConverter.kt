/*
 * Converts counts between DurationUnit values through java.util.concurrent.TimeUnit.convert, which
 * truncates fractions and saturates at Long bounds on overflow.
 */
package duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

internal fun convertUnits(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}

internal fun convertUnitsChecked(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}
