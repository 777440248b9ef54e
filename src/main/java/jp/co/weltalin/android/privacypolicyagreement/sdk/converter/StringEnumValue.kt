/*
 * Implemented by enums that give their JSON string through toValue.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.converter

/**
 * An enum whose JSON form is a string.
 */
interface StringEnumValue {
    fun toValue(): String
}
