/*
 * Carries the same response fields as AagResponseData, with aCookie in place of status, and every
 * argument must be supplied.
 */
package app.aag

data class AdResponseData(
        val adUnitId: String?,
        val adType: String?,
        val responseCode: Int,
        val message: String?,
        val adJsonString: String?,
        val adNum: Int,
        val aCookie: String?,
        val requestId: String?,
        val omsdkJs: String?,
        val mimpsList: List<String?>,
        val latencyLogUrl: String?
)
