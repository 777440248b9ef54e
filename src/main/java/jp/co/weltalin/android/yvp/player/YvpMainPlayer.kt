/*
 * Drives the main video on top of YvpExoPlayer, which always starts muted, and turns the base
 * player's state callbacks into calls on an outside PlayerStateListener tagged with
 * YvpPlayerType.MAIN. In init, the aspect ratio is set from the video info, one callback object is
 * registered with the base player, and a StlogReporter is built when the video info carries stlog
 * data. The callbacks start, pause and stop an inner PlaybackTimer, which counts played time on a
 * 100 ms tick and reports it to that reporter. Errors also go to a newly built ErrorLogger before
 * the listener hears of them.
 */
package jp.co.weltalin.android.yvp.player

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.VisibleForTesting

import analytics.StlogReporter

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.yvp.error.YvpError
import jp.co.weltalin.android.yvp.log.OnLogListener
import jp.co.weltalin.android.yvp.player.params.YvpPlayerParams
import jp.co.weltalin.android.yvp.player.state.YvpAudioState
import jp.co.weltalin.android.yvp.player.state.YvpPlayerState
import jp.co.weltalin.android.yvp.player.state.YvpPlayerType
import jp.co.weltalin.android.yvp.sdklog.ErrorLogger
import jp.co.weltalin.android.yvp.videoinfo.YvpVideoInfo


/**
 * Delivery, url, duration, bitrate, buffering and view type come from the chosen video file, the
 * video info and the params; the audio state always begins as MUTE.
 */
@SuppressLint("ViewConstructor")
class YvpMainPlayer(
    context: Context,
    @get:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) internal val videoInfo: YvpVideoInfo,
    @get:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) internal val playerParams: YvpPlayerParams,
    @get:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) internal val videoFile: YvpVideoInfo.VideoFile,
    @get:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) internal val actionId: String,
    @get:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) internal var stateListener: statelistener.PlayerStateListener?,
) : YvpExoPlayer(
    context = context,
    delivery = videoFile.delivery,
    url = videoFile.url,
    duration = videoInfo.duration,
    maxBitrate = playerParams.maxBitrate,
    bufferingMillis = playerParams.bufferingMillis,
    videoViewType = playerParams.videoViewType,
    initAudioState = YvpAudioState.MUTE
) {

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var logListener: OnLogListener?
        get() {
            return null
        }
        set(value) {}

    /**
     * Initialized before init runs, so init can hand it the stream logger; the callbacks below
     * start, pause and stop it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var playerUpdateTimer: PlaybackTimer = PlaybackTimer()

    /**
     * Has no initializer: init sets it, and it stays null when the video info has no stlog data,
     * in which case the log-listener and screen-name setters below do nothing.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var streamLogger: StlogReporter?

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createSdkLogger(
        context: Context,
        eiCookie: String?,
        accessToken: String?,
        domain: String,
        serviceKey: String,
        actionId: String,
    ): ErrorLogger {
        // A new ErrorLogger is built on every call, so each error gets its own logger carrying the
        // current cookie, token, domain, service key and action id.
        val logger = ErrorLogger(
            context,
            eiCookie,
            accessToken,
            domain,
            serviceKey,
            actionId
        )
        logger.setLogListener(null)
        return logger
    }

    @get:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val exoPlayerStateListener: YvpExoPlayer.PlayerStateListener
        get() {
            // Each read of this property builds a new object; init reads it once and registers
            // that object with the base player.
            return object : YvpExoPlayer.PlayerStateListener {
                override fun onIdle() {
                    // Pausing keeps the counted time, so a later onVideoStart resumes the count
                    // instead of restarting it.
                    playerUpdateTimer.pause()
                    stateListener?.onStateChanged(YvpPlayerType.MAIN, YvpPlayerState.IDLE)
                }

                override fun onBuffering() {
                    playerUpdateTimer.pause()
                    stateListener?.onBuffering(YvpPlayerType.MAIN)
                    stateListener?.onStateChanged(YvpPlayerType.MAIN, YvpPlayerState.BUFFERING)
                }

                override fun onError(error: YvpError) {
                    // The error is logged with the content id before the listener is told, and the
                    // timer is paused last.
                    createSdkLogger(
                        context,
                        playerParams.eiCookie,
                        playerParams.accessToken,
                        videoInfo.requestParams.domain,
                        playerParams.serviceKey,
                        actionId
                    ).logError(
                        videoInfo.requestParams.contentId,
                        error.code,
                        error.detail
                    )
                    stateListener?.onError(YvpPlayerType.MAIN, error)
                    playerUpdateTimer.pause()
                }

                override fun onVideoStart() {
                    // Each start records a new start time and schedules the tick; time from
                    // earlier runs is carried in the accumulated count.
                    playerUpdateTimer.start()
                    stateListener?.onPlaying(YvpPlayerType.MAIN)
                    stateListener?.onStateChanged(YvpPlayerType.MAIN, YvpPlayerState.PLAYING)
                }

                override fun onEnded() {
                    // End of playback sends a final report, then resets the counts to zero.
                    playerUpdateTimer.stopAndReport()
                    stateListener?.onCompleted(YvpPlayerType.MAIN)
                    stateListener?.onStateChanged(YvpPlayerType.MAIN, YvpPlayerState.ENDED)
                }

                override fun onStopped() {
                    playerUpdateTimer.pause()
                    stateListener?.onPaused(YvpPlayerType.MAIN)
                    stateListener?.onStateChanged(YvpPlayerType.MAIN, YvpPlayerState.STOPPED)
                }

                override fun onPause() {
                    // Unlike onStopped, which only pauses the timer, this sends a final report and
                    // resets the counts, so the next start counts from zero.
                    playerUpdateTimer.stopAndReport()
                }

                override fun onRelease() {
                    playerUpdateTimer.stopAndReport()
                }

                override fun onReplay() {
                    // If the video has already ended, onEnded has already reported and reset the
                    // timer, so a report is sent here only for a run that has not ended.
                    playerUpdateTimer.stopIfNotEnded()
                }
            }
        }

    internal fun setOnLogListener(listener: OnLogListener?) {
        // Does nothing when no stream logger was built.
        this.streamLogger?.setListener(listener)
    }

    internal fun setOnPlayerStateListener(listener: statelistener.PlayerStateListener?) {
        this.stateListener = listener
    }

    internal fun setScreenName(name: String?) {
        this.streamLogger?.updateScreenName(name)
    }

    // Measures elapsed playback time and reports it to the stream logger at a fixed interval.
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    inner class PlaybackTimer() {

        /**
         * Wall-clock time of the latest start(); elapsed time is measured from here.
         */
        private var startMillis: Long = 0L
        /**
         * Time carried over from earlier runs; pause() sets it to the last reported value, not to
         * a fresh reading.
         */
        private var accumulatedMillis: Long = 0L
        private var lastReportedMillis: Long = 0L
        private var tickFuture: ScheduledFuture<*>? = null
        /**
         * Separate from the outer streamLogger; init copies the outer one in through
         * setStreamLogger.
         */
        private var streamLogger: StlogReporter? = null

        /**
         * Built once and reused, since every start() schedules this same task.
         */
        private val tickTask = TickPoster()

        private fun stopAndReset() {
            // Shutting down the executor also ends the periodic tick, which is why start() checks
            // isShutdown and builds a new executor.
            executor.shutdown()
            resetCounters()
        }

        private fun resetCounters() {
            startMillis = 0L
            accumulatedMillis = 0L
            lastReportedMillis = 0L
        }

        fun stopIfNotEnded() {
            // playerState is the outer player's state.
            if (playerState != YvpPlayerState.ENDED) {
                stopAndReport()
            }
        }

        fun setStreamLogger(streamLogger: StlogReporter?) {
            this.streamLogger = streamLogger
        }

        fun start() {
            startMillis = System.currentTimeMillis()
            // A shut-down executor cannot take new tasks, so a fresh single-thread one replaces
            // it.
            if (executor.isShutdown) {
                executor = Executors.newSingleThreadScheduledExecutor()
            }
            // The first tick runs after initialDelayMillis (0) and the next ones every
            // intervalMillis (100 ms).
            tickFuture =
                executor.scheduleAtFixedRate(
                    tickTask,
                    initialDelayMillis,
                    intervalMillis,
                    TimeUnit.MILLISECONDS
                )
        }

        fun stopAndReport() {
            // Sends the last value a tick recorded, not a fresh reading, with the outer player's
            // playTimeSec, before the counts are reset.
            streamLogger?.reportProgress(lastReportedMillis, playTimeSec)
            stopAndReset()
        }

        fun pause() {
            // cancel(false) lets a tick already running finish; ticks already posted to the main
            // thread are then skipped by the isCancelled check in reportProgress.
            tickFuture?.cancel(false)
            accumulatedMillis = lastReportedMillis
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun reportProgress() {
            // A null future counts as not cancelled, so the check skips work only after pause()
            // has cancelled the current run.
            if (tickFuture?.isCancelled != true) {
                lastReportedMillis = elapsedMillis()
                streamLogger?.onProgress(lastReportedMillis, playTimeSec)
            }
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun currentTimeMillis(): Long {
            return System.currentTimeMillis()
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun elapsedMillis(): Long {
            // Example: start at 1000 ms with nothing accumulated and a tick at 1300 gives 300;
            // after a pause that 300 is carried over, and a tick 200 ms into the next run gives
            // 500.
            return currentTimeMillis() - startMillis + accumulatedMillis
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun createTickRunnable(): Runnable {
            return Runnable {
                reportProgress()
            }
        }

        inner class TickPoster: Runnable {
            override fun run() {
                // The tick fires on the executor thread, but reportProgress and the logger call
                // run on the main looper.
                Handler(Looper.getMainLooper()).post(
                    createTickRunnable()
                )
            }
        }

        /**
         * Declared after the inner class but still initialized during construction in textual
         * order; the TickPoster built earlier does not touch it.
         */
        private var executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        private var initialDelayMillis: Long = 0
        private val intervalMillis: Long = 100

    }

    init {
        val frameWidth = videoInfo.aspectRatio.width
        val frameHeight = videoInfo.aspectRatio.height
        // The ratio comes from the video info's frame width and height, not from the stream.
        val aspectRatio = computeAspectRatio(frameWidth.toFloat(), frameHeight.toFloat())
        this.aspectRatio = aspectRatio
        setPlayerStateListener(exoPlayerStateListener)
        val endpointInfo = videoInfo.stlogData
        // Without stlog data no StlogReporter is built, so streamLogger stays null and the timer
        // has nothing to report to.
        streamLogger = endpointInfo?.let {
            StlogReporter(
                context.applicationContext,
                endpointInfo,
                playerParams.eiCookie,
                playerParams.accessToken,
                playerParams.serviceKey,
                playerParams.screenName,
                videoInfo.requestParams.domain,
                videoInfo.requestParams.contentId,
                actionId
            )
        }
        // Must follow the reporter's creation, or the timer would keep its null default.
        playerUpdateTimer.setStreamLogger(streamLogger)
    }
}
