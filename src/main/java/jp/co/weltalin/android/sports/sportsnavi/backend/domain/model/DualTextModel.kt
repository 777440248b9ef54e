/*
 * ContentItem of content type 6 that holds nullable name, url, code and extra strings and uses the
 * interface's default spec.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.text.TextUtils

class DualTextModel : ContentItem {

    var name: String? = null
    var url: String? = null
    var code: String? = null
    var extra: String? = null

    override fun contentType(): Int {
        return 6
    }

    override fun spec(): ContentItem.ItemSpec {
        return super.spec()
    }

    /**
     * True when url or code is null or empty; name and extra are not checked.
     */
    fun isIncomplete(): Boolean {
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(code)
    }
}
