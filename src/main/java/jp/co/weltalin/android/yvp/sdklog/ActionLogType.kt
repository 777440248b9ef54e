/*
 * Lists the user actions that get logged, each with a fixed code, a fixed name and a mutable
 * params string. Each set*Params method only has an effect when called on its own constant
 * (CREATE_PLAYER, SCALE, SCREEN_NAME or SEEK_TO); on any other constant it does nothing. These
 * methods build a key/value map and flatten it through createParams into params. Because constants
 * are shared, params stays on the constant until the next set call replaces it, so it must be set
 * before ActionLogger reads it.
 */
package jp.co.weltalin.android.yvp.sdklog

import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.yvp.player.YvpPlayer
import jp.co.weltalin.android.yvp.player.params.YvpPlayerParams

/**
 * ユーザー行動(アクション)のロギングパラメータを保持します。
 */
enum class ActionLogType(
    val actionCode: Int,
    val actionName: String,
    var params: String? = null
) {

    /**
     * 再生すべき動画を保持するためのプレイヤーを生成しました。
     * 初期化したプレイヤーのパラメータを保持します。
     */
    CREATE_PLAYER(
        actionCode = 10101,
        actionName = "createPlayer"
    ),

    /**
     * 動画再生を開始しました。
     */
    PLAY(
        actionCode = 10201,
        actionName = "play"
    ),

    /**
     * 動画を停止しました。
     */
    STOP(
        actionCode = 10202,
        actionName = "stop"
    ),

    /**
     * 動画を最初から再生しました。
     */
    REPLAY(
        actionCode = 10203,
        actionName = "replay"
    ),

    /**
     * 動画を一時停止しました。
     */
    SUSPEND(
        actionCode = 10204,
        actionName = "suspend"
    ),

    /**
     * 動画の再生位置を変更しました。
     * 変更後の再生位置を保持します。
     */
    SEEK_TO(
        actionCode = 10205,
        actionName = "seekTo"
    ),

    /**
     * プレイヤーを解放しました。
     */
    RELEASE(
        actionCode = 10206,
        actionName = "release"
    ),

    /**
     * ミュートを有効化しました。
     */
    MUTE(
        actionCode = 10207,
        actionName = "mute"
    ),

    /**
     * ミュートを解除しました。
     */
    UNMUTE(
        actionCode = 10208,
        actionName = "unmute"
    ),

    /**
     * 画面を遷移しました。
     * 遷移先の画面の名前を保持します。
     */
    SCREEN_NAME(
        actionCode = 10209,
        actionName = "screenName"
    ),

    /**
     * 映像の拡大率を変更しました。
     * 変更後の映像の拡大率を保持します。
     */
    SCALE(
        actionCode = 10210,
        actionName = "scale"
    )
    ;

    // エントリを「key=value」形式で連結し、空白を除去します。
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun createParams(params: Map<String, String>): String {
        // mutableMapOf keeps insertion order, and each entry prints as key=value joined by ", ".
        // For example, {maxBitrate=800, videoViewType=X} becomes "maxBitrate=800,videoViewType=X".
        // Spaces inside values are dropped too, so a screen name "Top Page" becomes "TopPage".
        return params.entries.joinToString().replace(" ", "")
    }

    /**
     * setCreatePlayerParams メソッド
     * createPlayer時のplaysアクションロギングに動画再生プレイヤーの構成（設定）情報を保存
     *
     * @param maxBitrate          マックビットレート [Int]
     * @param bufferingMillis     バッファ時間(ミリ秒) [Int]
     * @param videoViewType       Playerが持つViewTypeの種類 [YvpPlayerParams.YvpVideoViewType]
     */
    internal fun setCreatePlayerParams(
        maxBitrate: Int,
        bufferingMillis: Int,
        videoViewType: YvpPlayerParams.YvpVideoViewType
    ) {
        if (this == CREATE_PLAYER) {
            val params = mutableMapOf<String, String>()
            // maxBitrate is left out when it equals Int.MAX_VALUE and recorded otherwise.
            if (maxBitrate != Int.MAX_VALUE) {
                params["maxBitrate"] = maxBitrate.toString()
            }
            // The buffering time is logged under the key bufferingTime only when it differs from
            // 30000. So 30000 adds nothing, while 5000 adds "bufferingTime=5000".
            if (bufferingMillis != 30000) {
                params["bufferingTime"] = bufferingMillis.toString()
            }
            // videoViewType is always added, so params for CREATE_PLAYER is never an empty string.
            params["videoViewType"] = videoViewType.name

            this.params = createParams(params)
        }
    }

    /**
     * setScaleParams メソッド
     * 映像の拡大率変更時のplaysアクションロギングに拡大率情報を保存
     *
     * @param scale     拡大率 [YvpPlayer.ScaleType]
     */
    internal fun setScaleParams(scale: YvpPlayer.ScaleType) {
        if (this == SCALE) {
            val params = mutableMapOf<String, String>()
            params["scale"] = scale.name

            this.params = createParams(params)
        }
    }

    /**
     * setScreenNameParams メソッド
     * 遷移画面変更時のplaysアクションロギングに遷移先画面情報を保存
     *
     * @param screenName    遷移先画面名
     */
    internal fun setScreenNameParams(screenName: String?) {
        // A null screenName returns before the constant check, which leaves any earlier params
        // unchanged.
        screenName ?: return
        if (this == SCREEN_NAME) {
            val params = mutableMapOf<String, String>()
            params["screenName"] = screenName

            this.params = createParams(params)
        }
    }

    /**
     * setSeekToParams メソッド
     * シークバー操作時のplaysアクションロギングにシーク先座標情報を保存
     *
     * @param seekTo    シーク先座標
     */
    internal fun setSeekToParams(seekTo: Long) {
        if (this == SEEK_TO) {
            val params = mutableMapOf<String, String>()
            // Stored under the key "seek" as the plain Long value; for example, 1500 gives
            // "seek=1500".
            params["seek"] = seekTo.toString()

            this.params = createParams(params)
        }
    }
}
