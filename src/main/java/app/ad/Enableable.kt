/*
 * Marks models with an enabled flag; string flags count as on only when exactly "1".
 */
package app.ad

/**
 * 表示出力有効フラグがある場合は true/false で判断する。
 */
interface Enableable {
    val isEnabled: Boolean

    companion object {
        fun isFlagOn(value: String): Boolean {
            return "1" == value
        }
    }
}
