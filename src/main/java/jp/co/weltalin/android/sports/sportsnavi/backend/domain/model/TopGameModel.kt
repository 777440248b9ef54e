/*
 * TextPairBaseModel of content type 2201 that passes text and topGameId straight on.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class TopGameModel(text: String, topGameId: String) : TextPairBaseModel(text, topGameId) {

    override fun contentType(): Int {
        return 2201
    }
}
