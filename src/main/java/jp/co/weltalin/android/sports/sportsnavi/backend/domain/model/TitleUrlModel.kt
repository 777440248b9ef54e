/*
 * UrlBaseModel of content type 2100 with a constant "title" key.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class TitleUrlModel(url: String?) : UrlBaseModel(url) {

    val titleKey: String = "title"

    override fun contentType(): Int {
        return 2100
    }
}
