/*
 * Two callbacks that mirror ExoPlayer's state and error events. playbackState holds a
 * Player.STATE_* value, and the error may be null.
 */
package listener

import com.google.android.exoplayer2.ExoPlaybackException

/**
 * State events of the YVP player's ExoPlayer: its state changed (Player.STATE_*), or it failed.
 */
interface YvpExoPlayerEventListener {
    fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)

    fun onPlayerError(error: ExoPlaybackException?)
}
