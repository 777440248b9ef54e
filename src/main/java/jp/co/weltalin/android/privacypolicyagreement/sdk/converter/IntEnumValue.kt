/*
 * Implemented by enums that give their JSON number through toValue.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.converter

/**
 * An enum whose JSON form is a number.
 */
interface IntEnumValue {
    fun toValue(): Int
}
