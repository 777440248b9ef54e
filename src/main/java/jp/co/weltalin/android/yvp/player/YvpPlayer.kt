/*
 * Provides the public video player view: a FrameLayout that checks the video info, picks a video
 * file for the maximum bitrate and builds a YvpMainPlayer that fills it. Most public calls go to
 * currentPlayer, which init sets to the main player. Each action is then recorded through an
 * ActionLogger, whose action id the main player also receives. Construction fails with one of
 * three exceptions: invalid video info, no usable video file, or a requested prepare that fails.
 */
package jp.co.weltalin.android.yvp.player

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting

import playback.Player
import statelistener.PlayerStateListener

import jp.co.weltalin.android.yvp.error.YvpError
import jp.co.weltalin.android.yvp.log.OnLogListener
import jp.co.weltalin.android.yvp.player.params.YvpPlayerParams
import jp.co.weltalin.android.yvp.player.state.YvpAudioState
import jp.co.weltalin.android.yvp.player.state.YvpPlayerState
import jp.co.weltalin.android.yvp.sdklog.ActionLogType
import jp.co.weltalin.android.yvp.sdklog.ActionLogger
import jp.co.weltalin.android.yvp.videoinfo.YvpVideoInfo

/**
 * The state listener and log listener given here are passed on to the main player during init.
 */
@SuppressLint("ViewConstructor")
open class YvpPlayer(
    context: Context,
    val videoInfo: YvpVideoInfo,
    val playerParams: YvpPlayerParams,
    private var stateListener: PlayerStateListener?,
    logListener: OnLogListener?,
) : FrameLayout(context) {

    /**
     * Carries the video info's own error list.
     */
    class InvalidReasonException(val invalidReasons: List<YvpError>) : RuntimeException()

    class EmptyVideoSetException : RuntimeException()

    class PreparePlayerException : RuntimeException()

    /**
     * Initialized before init runs, since init passes its actionId to the main player.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var actionLogger: ActionLogger = ActionLogger(
        context,
        playerParams.eiCookie,
        playerParams.accessToken,
        videoInfo.requestParams.domain,
        playerParams.serviceKey
    )

    /**
     * Set once in init to the file chosen for playerParams.maxBitrate.
     */
    val currentVideoFile: YvpVideoInfo.VideoFile

    @get:RestrictTo(RestrictTo.Scope.TESTS)
    @set:RestrictTo(RestrictTo.Scope.TESTS)
    internal var mainPlayer: YvpMainPlayer
    /**
     * init points this at mainPlayer; the getters and most actions read it, while release, suspend
     * and the scale type go to mainPlayer directly.
     */
    @get:RestrictTo(RestrictTo.Scope.TESTS)
    @set:RestrictTo(RestrictTo.Scope.TESTS)
    internal var currentPlayer: Player

    open fun isPlaying(): Boolean {
        return currentPlayer.isPlaying()
    }

    open fun isPrepared(): Boolean {
        return currentPlayer.isReady()
    }

    open fun mute() {
        currentPlayer.mute()
        logAction(ActionLogType.MUTE)
    }

    open fun play() {
        currentPlayer.play()
        logAction(ActionLogType.PLAY)
    }

    open fun release() {
        // Releases the main player first, then removes it and any other child view.
        mainPlayer.release()
        removeAllViews()
        logAction(ActionLogType.RELEASE)
    }

    open fun replay() {
        currentPlayer.replay()
        logAction(ActionLogType.REPLAY)
    }

    open fun seekTo(sec: Long) {
        currentPlayer.seekTo(sec)
        // The seek position is set on the shared SEEK_TO log value just before logging, so the
        // setter must come before logAction.
        val logType = ActionLogType.SEEK_TO
        logType.setSeekToParams(sec)
        logAction(logType)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun logAction(actionLogType: ActionLogType) {
        // Each action method calls this after the player call has returned.
        actionLogger.log(actionLogType)
    }

    open val audioState: YvpAudioState
        get() = currentPlayer.audioState

    open val bitrate: Int
        get() = currentPlayer.bitrate

    open val playTime: Long
        get() = currentPlayer.playTime

    open val playTimeSec: Int
        get() = currentPlayer.playTimeSec

    open val playerState: YvpPlayerState
        get() = currentPlayer.playerState

    open val videoDuration: Long
        get() = currentPlayer.videoDuration

    open fun stop() {
        currentPlayer.stop()
        logAction(ActionLogType.STOP)
    }

    open fun suspend() {
        // Calls pause on the main player, not stop, and always on the main player.
        mainPlayer.pause()
        logAction(ActionLogType.SUSPEND)
    }

    open fun unmute() {
        currentPlayer.unmute()
        logAction(ActionLogType.UNMUTE)
    }

    var mainPlayerScaleType: ScaleType
        get() {
            return mainPlayer.scaleType
        }
        set(value) {
            // The new scale is applied first, then logged with its value.
            mainPlayer.scaleType = value
            val logType = ActionLogType.SCALE
            logType.setScaleParams(value)
            logAction(logType)
        }

    internal fun setOnLogListener(listener: OnLogListener?) {
        // The same listener goes to both the main player's stream logger and the action logger.
        mainPlayer.setOnLogListener(listener)
        actionLogger.setLogListener(listener)
    }

    open fun setOnPlayerStateListener(listener: PlayerStateListener?) {
        // Stored here as well as on the main player; the stored value is the one the main player
        // received at construction.
        this.stateListener = listener
        mainPlayer.setOnPlayerStateListener(listener)
    }

    open fun setScreenName(name: String?) {
        mainPlayer.setScreenName(name)
        val logType = ActionLogType.SCREEN_NAME
        logType.setScreenNameParams(name)
        logAction(logType)
    }

    enum class ScaleType {
        FIT_CENTER,
        CENTER_CROP
    }

    init {
        // Checked before any main player or view is made.
        if (!videoInfo.isValid) {
            throw InvalidReasonException(videoInfo.errors)
        }

        // An empty file list and a null result from selectVideoFile both end in
        // EmptyVideoSetException.
        currentVideoFile = if (videoInfo.videoFiles.isEmpty()) {
            throw EmptyVideoSetException()
        } else {
            videoInfo.selectVideoFile(playerParams.maxBitrate)
                ?: throw EmptyVideoSetException()
        }
        mainPlayer = YvpMainPlayer(
            context,
            videoInfo,
            playerParams,
            currentVideoFile,
            actionLogger.actionId,
            stateListener
        )
        currentPlayer = mainPlayer

        // Runs after mainPlayer exists, since it forwards to the main player's stream logger.
        this.setOnLogListener(logListener)

        addView(
            mainPlayer,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        )
        // prepare() runs only when playerParams.isPrepare is set; a false result throws after the
        // view has been added.
        if (playerParams.isPrepare && !mainPlayer.prepare()) {
            throw PreparePlayerException()
        }
        // CREATE_PLAYER is logged only after construction has passed every check.
        val logType = ActionLogType.CREATE_PLAYER
        logType.setCreatePlayerParams(
            playerParams.maxBitrate,
            playerParams.bufferingMillis,
            playerParams.videoViewType,
        )
        logAction(logType)
    }
}
