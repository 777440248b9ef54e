/*
 * Holds response-side measurement fields; latencyLogUrl decides whether a report is sent at all.
 */
package app.measurement

import app.aag.AdResponseData

internal data class ResponseInfoData(
    val requestId: String?,
    val adNum: Int,
    val adtype: String?,
    val latencyLogUrl: String?,
    val responseCode: Int?
) {
    /**
     * Copies the five fields straight from an AdResponseData.
     */
    constructor(adResponse: AdResponseData) : this(
        requestId = adResponse.requestId,
        adNum = adResponse.adNum,
        adtype = adResponse.adType,
        latencyLogUrl = adResponse.latencyLogUrl,
        responseCode = adResponse.responseCode
    )
}
