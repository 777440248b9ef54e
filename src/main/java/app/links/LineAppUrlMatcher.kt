/*
 * Matches a raw, case-sensitive string prefix without URI parsing, and a null URL gives false.
 */
package app.links

/**
 * LINEアプリ内に遷移を行うURLのマッチクラス
 */
class LineAppUrlMatcher(private val url: String?) {
    val isLineAppUrl get() = url?.startsWith("line://app/") ?: false

    companion object LineAppUrlMatcherCompanion
}
