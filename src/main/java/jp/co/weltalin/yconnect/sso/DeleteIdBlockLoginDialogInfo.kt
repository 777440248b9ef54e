package jp.co.weltalin.yconnect.sso

import java.io.Serializable

/**
 * ダイアログの表示情報
 *
 * @param title タイトルテキスト
 * @param message メッセージテキスト
 * @param positiveButtonTitle positiveButunのテキスト
 * @param negativeButtonTitle negativeButunのテキスト
 */
data class DeleteIdBlockLoginDialogInfo internal constructor(
    val title: String? = null,
    val message: String,
    val positiveButtonTitle: String? = null,
    val negativeButtonTitle: String? = null
): Serializable {
    /**
     * Empty companion lets extension factories be attached; the internal constructor keeps other
     * modules from building one.
     */
    companion object
}
