package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import com.squareup.moshi.Json

/**
 * Body of the agreement put: the agreed version and the new status.
 */
data class PpaSetAgreementRequest(
    @Json(name = "version")
    val agreementVersion: Int,
    @Json(name = "status")
    val ppaAgreementStatus: PpaAgreementStatus
)
