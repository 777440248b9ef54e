/*
 * Maps each status to the number the agreement API uses through toValue, so AGREE gives 1.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import jp.co.weltalin.android.privacypolicyagreement.sdk.converter.IntEnumValue

/**
 * Agreement status as the agreement API sends it (a number).
 */
enum class PpaAgreementStatus(private val value: Int) : IntEnumValue {
    NOT_REGISTERED(0),
    AGREE(1),
    DISAGREE(2);

    override fun toValue(): Int = value
}
