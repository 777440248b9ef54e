/*
 * An item with content type 3000 that passes null to UrlBaseModel; its title stays null.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class WbcTitleLine protected constructor() : UrlBaseModel(null) {
    val title: String? = null
    override fun contentType(): Int {
        return 3000
    }
}
