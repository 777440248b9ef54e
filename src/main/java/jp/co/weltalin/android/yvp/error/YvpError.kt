/*
 * Lists player errors, each with a numeric code grouped by leading digits (112xx, 122xx, 132xx,
 * 242xx). withException attaches a causing exception to a constant, and detail turns it into
 * readable text. Enum constants are single shared instances, so the stored exception is seen by
 * every holder of that constant. The next withException call on it replaces the exception.
 */
package jp.co.weltalin.android.yvp.error

import androidx.annotation.VisibleForTesting

enum class YvpError constructor(
        val code: Int
) {
    /** Playlist URLが不正なもの。*/
    INVALID_PLAYLIST_URL(11201),
    /** 配信が不正なもの。*/
    INVALID_DELIVERY(11202),
    /** 動画が再生できないもの。 */
    CANNOT_PLAYBACK_VIDEO(11203),
    /** 動画が読み出せないもの。*/
    CANNOT_LOAD_VIDEO(11204),
    /** 再生用のプレイヤーが生成できないもの。 */
    CANNOT_CREATE_PLAYER(11205),

    /** Malformed URL。*/
    MALFORMED_URL(12201),
    /** サーバーと接続不能。 */
    CANNOT_CONNECT_TO_SERVER(12202),
    /** JSONが解析できないもの。*/
    CANNOT_PARSE_JSON(12203),
    /** Looperが初期化できないもの。 */
    LOOPER_IS_NILL(12204),
    /** 使用出来ないプロトコルのもの。 */
    UNAVAILABLE_PROTOCOL(12205),
    /** Ioが使用出来ないもの。 */
    UNAVAILABLE_IO(12206),
    /** タイムアウトしたもの。 */
    CONNECTION_TIMEOUT(12207),
    /** アスペクト比が不正。 */
    INVALID_ASPECT_RATIO(12208),

    /** 地域制限により視聴権がないもの。 */
    INVALID_VIDEO_REGION_RESTRICTION_DENIED(13201),
    /** デバイス制限により視聴権がないもの。 */
    INVALID_VIDEO_DEVICE_DENIED(13202),
    /** 視聴権がないもの。 */
    INVALID_VIDEO_ACCESS_FORBIDDEN(13203),
    /** 配信期限を超えたもの。*/
    INVALID_VIDEO_OUT_OF_TERM(13204),
    /** 許諾の範囲外から来るもの。*/
    INVALID_VIDEO_DOMAIN_DENIED(13205),

    /** sessionID のエラー */
    CANNOT_CREATE_SESSIONID(24202)
    ;

    /** エラーの原因となった例外 */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var exception: Exception? = null

    val detail: String
        get() {
            // Falls back in three steps: the exception's message, then its simple class name, then
            // the constant's name. For example, CONNECTION_TIMEOUT with no exception attached
            // yields "CONNECTION_TIMEOUT".
            val messages = getExceptionDetail(exception) ?: name
            return messages
        }

    /**
     * Exceptionのメッセージを返す。
     *
     * @param exception [Exception]
     * @return exceptionのdetail [String]
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getExceptionDetail(exception: Exception?): String? {
        if (exception == null) {
            return null
        }
        return exception.message ?: exception.javaClass.simpleName
    }

    companion object {

        /**
         * 例外を含んだエラーを生成します。
         *
         * @param error [YvpError]
         * @param exception [Exception]
         * @return [YvpError]
         */
        fun withException(
            error: YvpError,
            exception: Exception? = null
        ): YvpError {
            // Passing null, which is the default, clears any exception left on this constant by an
            // earlier call.
            error.exception = exception
            return error
        }
    }
}
