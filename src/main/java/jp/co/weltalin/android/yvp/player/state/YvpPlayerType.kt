package jp.co.weltalin.android.yvp.player.state

/**
 * プレイヤー種別を定義するenumクラス
 */
enum class YvpPlayerType {
  // 本編
  MAIN
}
