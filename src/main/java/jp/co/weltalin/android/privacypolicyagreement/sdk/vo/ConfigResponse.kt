/*
 * Moshi-mapped configuration response: an Android activation flag, an agreement version, per-type
 * agreement settings with a validity period and cache duration, and timeouts for the get and put
 * calls.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import com.squareup.moshi.Json as b_2
import java.util.Date

data class ConfigResponse(
    @b_2(name = "isActive")
    val isActive: IsActive,
    @b_2(name = "agreementVersion")
    val agreementVersion: Int,
    @b_2(name = "agreements")
    val agreements: List<Agreements>,
    @b_2(name = "timeout")
    val timeout: Timeout
) {
    data class IsActive(
        @b_2(name = "android")
        val android: Boolean
    )

    /**
     * periodStart and periodEnd are java.util.Date, so the Moshi instance that parses this needs a
     * Date adapter registered.
     */
    data class Agreements(
        @b_2(name = "cacheDurationSec")
        val cacheDurationSec: Int,
        @b_2(name = "agreementType")
        val agreementType: AgreementType,
        @b_2(name = "periodStart")
        val periodStart: Date,
        @b_2(name = "periodEnd")
        val periodEnd: Date
    )

    data class Timeout(
        @b_2(name = "getPpa")
        val getPpa: Long,
        @b_2(name = "putPpa")
        val putPpa: Long
    )
}
