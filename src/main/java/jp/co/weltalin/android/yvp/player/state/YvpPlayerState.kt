/*
 * Lists the five playback states of the player.
 */
package jp.co.weltalin.android.yvp.player.state

/**
 * プレイヤーの再生状態
 */
enum class YvpPlayerState {
  IDLE,
  BUFFERING,
  PLAYING,
  STOPPED,
  ENDED
}
