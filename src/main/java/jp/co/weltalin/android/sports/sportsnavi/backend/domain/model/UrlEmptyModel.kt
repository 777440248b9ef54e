/*
 * UrlBaseModel of content type 2000 whose url is always null, plus a settable label text.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class UrlEmptyModel protected constructor() : UrlBaseModel(null) {

    var labelText: String? = null

    override fun contentType(): Int {
        return 2000
    }
}
