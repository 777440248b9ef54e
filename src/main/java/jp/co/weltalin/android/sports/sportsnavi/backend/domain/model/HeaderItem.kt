/*
 * Header-only list entry with an optional title, reported as content type 9.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

/**
 * ヘッダーだけを表すモデル
 */
class HeaderItem(
    var title: String?
) : ContentItem {
    override fun contentType(): Int = 9
}
