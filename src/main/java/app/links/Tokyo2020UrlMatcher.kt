/*
 * Decides from the parsed host alone whether a URL belongs to a fixed set of domains.
 */
package app.links

import android.net.Uri

/**
 * 東京2020オリパラ公式サイトURLマッチャー
 * ApplicationContext依存なし・純粋な文字列マッチング
 *
 * ドメインホワイトリスト方式:
 *   ホストが以下のいずれかで始まるURLをtrue:
 *     - tokyo2020.org
 *     - tokyo2020.jp
 *     - ticket.tokyo2020.org
 *     - id.tokyo2020.org
 *     - id.tokyo2020.jp
 */
class Tokyo2020UrlMatcher(private val url: String?) {

    val isTokyo2020Url: Boolean
        get() {
            if (url.isNullOrEmpty()) {
                return false
            }
            val host = Uri.parse(url).host
            // A relative or scheme-less string parses to a null host and gives false.
            if (host.isNullOrEmpty()) {
                return false
            }
            return host.startsWith("tokyo2020.org") ||
                    host.startsWith("tokyo2020.jp") ||
                    host.startsWith("ticket.tokyo2020.org") ||
                    host.startsWith("id.tokyo2020.org") ||
                    host.startsWith("id.tokyo2020.jp")
        }

    companion object Tokyo2020UrlMatcherCompanion
}
