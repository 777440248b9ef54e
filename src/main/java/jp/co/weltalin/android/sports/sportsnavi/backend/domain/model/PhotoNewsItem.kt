/*
 * Only the content type it reports sets this row apart from its parent; TextPairBaseModel handles
 * text and topGameId entirely.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

/**
 * Content type 3001 (PhotoNewsItemDelegate). The text and topGameId are passed to
 * TextPairBaseModel, as in the other x001 rows (TextPairItem 2101, TopGameModel 2201).
 */
class PhotoNewsItem(text: String, topGameId: String) : TextPairBaseModel(text, topGameId) {
    override fun contentType(): Int {
        return 3001
    }
}
