/*
 * Holds the fields read from one ad response; ResponseParser.parseAdResponse fills it and always
 * passes null for status, while -1 and null mark absent values.
 */
package app.aag

data class AagResponseData(
        val adUnitId: String? = null,
        val adType: String? = null,
        val responseCode: Int = -1,
        val message: String? = null,
        val adJsonString: String? = null,
        val adNum: Int = -1,
        val status: String? = null,
        val requestId: String? = null,
        val omsdkJs: String? = null,
        val mimpsList: List<String?> = ArrayList<String?>(),
        val latencyLogUrl: String? = null)
