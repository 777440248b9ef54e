package mathutil

/**
 * 符号関数に対する拡張用メソッド.
 */
val Int.sign: Int
    get() = MathImpl.sign(this)

/**
 * 符号関数に対する拡張用メソッド.
 */
val Long.sign: Int
    get() = MathImpl.sign(this)

/**
 * 四捨五入に対する拡張用メソッド.
 */
val Double.roundToInt: Int
    get() = MathImpl.roundToInt(this)

/**
 * 四捨五入に対する拡張用メソッド.
 */
val Float.roundToInt: Int
    get() = MathImpl.roundToInt(this)

/**
 * 四捨五入に対する拡張用メソッド.
 */
val Double.roundToLong: Long
    get() = MathImpl.roundToLong(this)

/**
 * 四捨五入に対する拡張用メソッド.
 */
val Float.roundToLong: Long
    get() = MathImpl.roundToLong(this)
