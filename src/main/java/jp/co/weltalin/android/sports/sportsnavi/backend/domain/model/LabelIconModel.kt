/*
 * AdModel variant of view type 3 that is invalid without a title. Its prTextType code, read from
 * an article response, selects both a label text and a drawable icon from two fixed tables keyed
 * "1" to "9".
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.text.TextUtils
import androidx.annotation.DrawableRes
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleListResponse

open class LabelIconModel : AdModel() {

    @JvmField
    var prTextType: String? = null

    override fun getViewType(): Int {
        return 3
    }

    override fun imageKey(): String {
        return "text"
    }

    override val isInvalid: Boolean
        get() = TextUtils.isEmpty(title)

    /**
     * Runs the base fill first, then reads prTextType from the same article through
     * DebugStrings.getStringChecked.
     */
    override fun fillFromResult(result: ArticleListResponse.Article) {
        super.fillFromResult(result)
        prTextType = DebugStrings.getStringChecked(result.prTextType)
    }

    /**
     * Null when prTextType is null or is not a key of the table.
     */
    override val labelText: String?
        get() = labels[prTextType]

    @DrawableRes
    fun getIconResId(): Int {
        // Returns 0 for an unknown or null code: for example, "10" gives 0 while "6" gives
        // R.drawable.icon_pr. Use hasIcon to tell these cases apart.
        return iconResIds[prTextType] ?: 0
    }

    fun hasIcon(): Boolean {
        return iconResIds.containsKey(prTextType)
    }

    override fun isSelected(): Boolean {
        return false
    }

    companion object {
        /**
         * Both tables have the same nine keys, so whenever hasIcon is true, labelText is non-null
         * as well.
         */
        private var iconResIds = mapOf(
            "1" to R.drawable.icon_new,
            "2" to R.drawable.icon_recommend,
            "3" to R.drawable.icon_extra,
            "4" to R.drawable.icon_limited,
            "5" to R.drawable.icon_feature,
            "6" to R.drawable.icon_pr,
            "7" to R.drawable.icon_info,
            "8" to R.drawable.icon_sokuho,
            "9" to R.drawable.icon_result
        )

        private val labels = mapOf(
            "1" to "にゅう",
            "2" to "おすすめ",
            "3" to "ごうがい",
            "4" to "あぷりげんてい",
            "5" to "とくしゅう",
            "6" to "ぴーあーる",
            "7" to "おしらせ",
            "8" to "そくほう",
            "9" to "けっか"
        )
    }
}
