/*
 * Builds packed Long duration values from a count and a DurationUnit. Counts that fit as
 * nanoseconds are shifted left with a low bit of zero. Larger counts are converted to
 * milliseconds, clamped, and stored with a low bit of one. Every path ends in encodeRaw, and unit
 * conversion is delegated to the DurationUnitConverter helpers.
 */
package duration

import kotlin.time.DurationUnit

internal fun packWithFlag(value: Long, flag: Int): Long = packValueWithFlag(value, flag)

@PublishedApi
internal fun packMillis(value: Long): Long = packMillisFlagged(value)

@PublishedApi
internal fun millisToNanos(millis: Long): Long = millisToNanosRaw(millis)

@PublishedApi
internal fun Int.intToDuration(unit: DurationUnit): Long {
    // Units up to SECONDS go straight to nanoseconds. For example, 3 seconds becomes 3_000_000_000
    // ns, shifted to 6_000_000_000 before encodeRaw.
    return if (unit <= DurationUnit.SECONDS) {
        nanosToDuration(convertUnitsChecked(toLong(), unit, DurationUnit.NANOSECONDS))
    } else {
        toLong().longToDuration(unit)
    }
}

@PublishedApi
internal fun Long.longToDuration(unit: DurationUnit): Long {
    // Largest nanosecond count the packed nanosecond form can hold, expressed in the source unit
    val maxNsInUnit = convertUnitsChecked(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    return if (this in -maxNsInUnit..maxNsInUnit) {
        nanosToDuration(convertUnitsChecked(this, unit, DurationUnit.NANOSECONDS))
    } else {
        // Outside that range, precision drops to whole milliseconds.
        packMillisFlagged(
            convertUnits(this, unit, DurationUnit.MILLISECONDS).coerceIn(-4611686018427387903L, 4611686018427387903L)
        )
    }
}

// The value is shifted left by one bit; the low bit marks milliseconds (1) or nanoseconds (0)

private fun packValueWithFlag(normalValue: Long, unitDiscriminator: Int): Long {
    // Example: value 5 with flag 1 gives 11 before encodeRaw.
    return normalValue.shl(1).plus(unitDiscriminator).encodeRaw()
}

private fun packMillisFlagged(normalMillis: Long): Long {
    return normalMillis.shl(1).plus(1).encodeRaw()
}

private fun nanosToDuration(normalNanos: Long): Long {
    return normalNanos.shl(1).encodeRaw()
}

private fun millisToNanosRaw(millis: Long): Long {
    return millis * 1_000_000
}
