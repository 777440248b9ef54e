/*
 * Static sign and rounding helpers, which the mathutil extension properties delegate to; every
 * rounding variant rejects NaN with IllegalArgumentException.
 */
package mathutil

/**
 * Mathクラス拡張.
 */
open class MathImpl : MathBase() {

    companion object {

        @JvmStatic
        fun sign(x: Int): Int = when {
            x < 0 -> -1
            x > 0 -> 1
            else -> 0
        }

        @JvmStatic
        fun sign(x: Long): Int = when {
            x < 0 -> -1
            x > 0 -> 1
            else -> 0
        }

        /**
         * 桁丸め.
         */
        @JvmStatic
        fun roundToInt(value: Double): Int {
            return when {
                value.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
                // Out-of-range doubles, including infinities, saturate to the Int bounds instead
                // of wrapping. In range, Math.round rounds half up, so 2.5 gives 3 and -2.5 gives
                // -2.
                value > Int.MAX_VALUE -> Int.MAX_VALUE
                value < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> {
                    Math.round(value).toInt()
                }
            }
        }

        @JvmStatic
        fun roundToInt(value: Float): Int {
            return when {
                // Math.round(float) already saturates to the Int range, so no explicit clamp is
                // needed.
                value.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
                else -> Math.round(value)
            }
        }

        @JvmStatic
        fun roundToLong(value: Double): Long {
            return when {
                value.isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
                else -> {
                    // Math.round(double) saturates at the Long bounds and rounds half up.
                    Math.round(value)
                }
            }
        }

        @JvmStatic
        fun roundToLong(value: Float): Long = roundToLong(value.toDouble())
    }
}
