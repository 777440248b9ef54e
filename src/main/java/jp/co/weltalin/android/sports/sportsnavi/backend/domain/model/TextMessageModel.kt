/*
 * TextBaseModel of content type 2203 that only passes its text on.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class TextMessageModel(text: String) : TextBaseModel(text) {

    override fun contentType(): Int {
        return 2203
    }
}
