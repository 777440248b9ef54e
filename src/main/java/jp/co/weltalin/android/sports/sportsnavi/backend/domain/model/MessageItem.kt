/*
 * Text-only list entry that reuses TextBaseModel and reports content type 3003.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

/**
 * テキストだけの場合
 */
class MessageItem(text: String) : TextBaseModel(text) {
    override fun contentType(): Int = 3003
}
