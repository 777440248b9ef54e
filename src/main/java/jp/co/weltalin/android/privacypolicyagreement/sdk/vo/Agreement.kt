/*
 * Moshi-mapped value objects for an agreement record: each field binds to a snake_case JSON key,
 * and the agreement nests a list of sub-agreements that carry their own id, version and status.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import com.squareup.moshi.Json as b_2

data class Agreement(
    @b_2(name = "agreement_id")
    val agreementId: Int,
    @b_2(name = "version")
    val version: Int,
    @b_2(name = "status")
    val status: PpaAgreementStatus,
    @b_2(name = "sub_agreements")
    val subAgreements: List<SubAgreement>
) {
    data class SubAgreement(
        @b_2(name = "sub_agreement_id")
        val subAgreementId: Int,
        @b_2(name = "version")
        val version: Int,
        @b_2(name = "status")
        val status: PpaAgreementStatus
    )
}
