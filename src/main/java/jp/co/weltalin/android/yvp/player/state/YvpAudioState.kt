/*
 * Lists the two sound states of the player.
 */
package jp.co.weltalin.android.yvp.player.state

/**
 * プレイヤーの音声状態
 */
enum class YvpAudioState {
  MUTE,
  UNMUTE
}
