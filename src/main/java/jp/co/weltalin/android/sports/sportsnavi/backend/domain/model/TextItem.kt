/*
 * A TextBaseModel item built from one string, with content type 2103.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class TextItem(text: String) : TextBaseModel(text) {
    override fun contentType(): Int {
        return 2103
    }
}
