/*
 * Passes text and topGameId to TextPairBaseModel; the content type is 2101.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class TextPairItem(text: String, topGameId: String) : TextPairBaseModel(text, topGameId) {
    override fun contentType(): Int {
        return 2101
    }
}
