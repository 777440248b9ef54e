package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import com.squareup.moshi.Json

/**
 * The agreements of one agreement group for the signed-in user.
 */
data class PpaGetAgreementResponse(
    @Json(name = "agreements")
    val agreements: List<Agreement>
)

/**
 * True when the user has agreed to any agreement of the group.
 */
fun PpaGetAgreementResponse.isAgree(): Boolean =
    agreements.any { it.status == PpaAgreementStatus.AGREE }
