/*
 * Callbacks keyed by player type: a general one that takes the new state, specific ones for
 * playing, buffering, completion and pause, and an error one that carries the error.
 */
package statelistener

import jp.co.weltalin.android.yvp.error.YvpError
import jp.co.weltalin.android.yvp.player.state.YvpPlayerState
import jp.co.weltalin.android.yvp.player.state.YvpPlayerType

/**
 * Receives the state changes of a YvpPlayer.
 */
interface PlayerStateListener {
    fun onStateChanged(playerType: YvpPlayerType, state: YvpPlayerState)

    fun onPlaying(playerType: YvpPlayerType)

    fun onBuffering(playerType: YvpPlayerType)

    fun onCompleted(playerType: YvpPlayerType)

    fun onError(playerType: YvpPlayerType, error: YvpError)

    fun onPaused(playerType: YvpPlayerType)
}
