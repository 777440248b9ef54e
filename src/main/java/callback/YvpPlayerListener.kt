/*
 * Receives the outcome of a video load: onReady with the built player, or onError with the cause.
 */
package callback

import jp.co.weltalin.android.yvp.error.YvpError
import jp.co.weltalin.android.yvp.player.YvpPlayer

/**
 * The result of loading a video: the player built for it, or the error.
 */
interface YvpPlayerListener {
    fun onReady(player: YvpPlayer)

    fun onError(error: YvpError)
}
