/*
 * AdModel variant with view type 4 and image key "banner". It counts as invalid when imageUrl is
 * null or empty, and it is never selected.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.text.TextUtils

class BannerModel : AdModel() {

    override fun getViewType(): Int {
        return 4
    }

    override fun imageKey(): String {
        return "banner"
    }

    override val isInvalid: Boolean
        get() = TextUtils.isEmpty(imageUrl)

    override fun isSelected(): Boolean {
        return false
    }
}
