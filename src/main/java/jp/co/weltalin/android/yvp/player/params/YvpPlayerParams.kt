package jp.co.weltalin.android.yvp.player.params

import java.io.Serializable

/**
 * インラインプレーヤーに渡される動画の値を保持するクラス
 *
 * @property eiCookie ログインユーザーのデータベースと紐付くIDのトークン。
 * @property accessToken ログインユーザーのトークン。
 * @property serviceKey サービス種別を表す文字列。
 * @property screenName ログインユーザーのユーザー名。ログイン状態にない場合は null。
 * @property isPrepare プレーヤーの動作を切り替えるフラグ。
 * @param maxBitrate 再生ビットレート上限値を設定。null または 0 以下の場合は上限なし
 * @param bufferingMillis 動画が途中で止まらずに再生されるために必要な最低限のバッファ量を設定 （単位はミリ秒）。
 *           null または 0 以下の場合は 30000
 * @property videoViewType 指定したVideoViewを利用して動画をレンダリングする
 */
open class YvpPlayerParams(
  val eiCookie: String?,
  val accessToken: String?,
  val serviceKey: String,
  val screenName: String?,
  val isPrepare: Boolean,
  maxBitrate: Int? = null,
  bufferingMillis: Int? = null,
  val videoViewType: YvpVideoViewType = YvpVideoViewType.VIDEO_VIEW_AUTOMATICALLY
) : Serializable {

  /**
   * The constructor values are kept raw. The getters below apply the defaults, so a stored 0 or
   * negative value still reads as the default.
   */
  private val maxBitrateImpl: Int? = maxBitrate
  private val bufferingMillisImpl: Int? = bufferingMillis

  /**
   * For example, null, 0 or -500 give 30000, while 2000 stays 2000.
   */
  val bufferingMillis: Int
    get() = bufferingMillisImpl?.takeIf { it > 0 } ?: 30000

  /**
   * Int.MAX_VALUE stands for no limit, so every bitrate passes a comparison against it.
   */
  val maxBitrate: Int
    get() = maxBitrateImpl?.takeIf { it > 0 } ?: Int.MAX_VALUE

  /**
   * 動画の表示形式を指定する列挙型
   */
  enum class YvpVideoViewType(val value: Int) {
    // VideoViewの種類を指定しない
    VIDEO_VIEW_AUTOMATICALLY(0),

    // SurfaceViewを利用して動画をレンダリング
    VIDEO_VIEW_SURFACE(1),

    // TextureViewを利用して動画をレンダリング
    VIDEO_VIEW_TEXTURE(2)
  }

  private companion object {
    /**
     * This fixed ID keeps earlier serialized instances readable. Changing it makes them fail to
     * deserialize.
     */
    private const val serialVersionUID = -2114686428744948743L
  }
}
