package jp.co.weltalin.android.ads.data

import java.io.Serializable

/**
 * One answer of the ad feedback questionnaire: the id sent to the feedback API and the label shown.
 */
data class EnqueteItem(
    val id: Int? = null,
    val text: String? = null
) : Serializable
