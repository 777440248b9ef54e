package jp.co.weltalin.android.ads.data

import java.io.Serializable

/**
 * Feedback settings of one ad, handed to the info icons and, as an Intent extra, to the feedback
 * popup: the feedback kind ("popup" or "inbanner"), the questionnaire answers, the opt-out page and
 * the feedback API's URLs and parameters.
 */
data class FeedbackData(
    val type: String? = null,
    val enquete: List<EnqueteItem> = emptyList(),
    val optoutUrl: String? = null,
    val blockApiUrl: String? = null,
    val enqueteApiUrl: String? = null,
    val statusApiUrl: String? = null,
    val paramsM: String? = null,
    val paramsO: String? = null
) : Serializable
