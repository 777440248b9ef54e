/*
 * An AdModel variant whose subTitle is read as a label key from "0" to "7", which is mapped to
 * display text and a drawable. It reports view type 10, is never selected, and uses the fixed
 * image key "_" regardless of size. Its contentType still follows sizeType, as inherited from
 * AdModel.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import jp.co.weltalin.android.sports.sportsnavi.R

/**
 * A type of advertisement content with the status label
 *
 */
class LabeledAdModel : AdModel() {
    // The subtitle carries the label type
    val labelType: String?
        get() = subTitle

    /**
     * A null or unknown key gives an empty string.
     */
    val displayLabelText: String
        get() = labelTexts[subTitle].orEmpty()

    override fun isSelected(): Boolean {
        return false
    }

    override fun getViewType(): Int {
        return 10
    }

    val labelImageResId: Int
        get() = labelImages[subTitle] ?: 0

    /**
     * True for key "0", for null and for any unknown key, since all three yield 0.
     */
    val hasNoLabel: Boolean
        get() = labelImageResId == 0

    override fun imageKey(): String {
        return "_"
    }

    companion object {
        private val labelTexts = mapOf(
            "0" to "",
            "1" to "\u901f\u5831",
            "2" to "\u65e5\u7a0b",
            "3" to "\u7d50\u679c",
            "4" to "\u7d4c\u904e",
            "5" to "LIVE",
            "6" to "\u898b\u9003\u3057",
            "7" to "\u30c0\u30a4\u30b8\u30a7\u30b9\u30c8"
        )
        private val labelImages = mapOf(
            "0" to 0,
            "1" to R.drawable.label_breaking,
            "2" to R.drawable.label_schedule,
            "3" to R.drawable.label_result,
            "4" to R.drawable.label_progress,
            "5" to R.drawable.label_live,
            "6" to R.drawable.label_past,
            "7" to R.drawable.label_digest
        )
    }
}
