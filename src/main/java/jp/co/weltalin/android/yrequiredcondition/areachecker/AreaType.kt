/*
 * Maps the integer result code of the area check to one of three types, with every unknown code
 * falling back to UNKNOWN.
 */
package jp.co.weltalin.android.yrequiredcondition.areachecker

/**
 * Result of the area check, by the result code of the area header: the service is available,
 * the user is in the GDPR area, or the result is unknown.
 */
enum class AreaType(val value: Int) {
    AVAILABLE(0),
    GDPR(1),
    UNKNOWN(-1);

    companion object {
        /** The type with this code; any other code is UNKNOWN. */
        @JvmStatic
        fun fromCode(code: Int): AreaType = values().firstOrNull { it.value == code } ?: UNKNOWN
    }
}
