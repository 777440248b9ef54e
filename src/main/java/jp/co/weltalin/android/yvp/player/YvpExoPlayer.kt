/*
 * Wraps an ExoPlayer instance inside a layout view so that a video at a given URL can be played
 * over progressive download or HLS. The player is torn down on pause and rebuilt on the next play.
 * prepare() builds a bandwidth meter, a data source factory and a media source, then creates the
 * player with a track selector and buffer limits, restores any saved position and attaches a
 * TextureView or SurfaceView. ExoPlayer callbacks are translated into a YvpPlayerState and into
 * PlayerStateListener calls, skipping repeats of the same state. The saved position playTime, the
 * audio state and the released flag are shared between calls, so pause() must save the position
 * before the player is released, and play() or replay() rebuild the player when it is gone.
 */
package jp.co.weltalin.android.yvp.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.RestrictTo
import androidx.annotation.UiThread
import androidx.annotation.VisibleForTesting

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player.Listener as ExoPlayerListener
import com.google.android.exoplayer2.Player.STATE_BUFFERING
import com.google.android.exoplayer2.Player.STATE_ENDED
import com.google.android.exoplayer2.Player.STATE_IDLE
import com.google.android.exoplayer2.Player.STATE_READY
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize

import java.io.IOException
import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.yvp.R
import jp.co.weltalin.android.yvp.error.YvpError
import jp.co.weltalin.android.yvp.player.params.YvpPlayerParams
import jp.co.weltalin.android.yvp.player.state.YvpAudioState
import jp.co.weltalin.android.yvp.player.state.YvpPlayerState
import jp.co.weltalin.android.yvp.player.view.YvpPlayerLayout
import jp.co.weltalin.android.yvp.player.view.YvpTextureView

import kotlin.math.min

import listener.YvpExoPlayerEventListener
import listener.YvpMediaSourceEventListener
import listener.YvpVideoEventListener

import playback.Player

/**
 * A layout view that plays one video. duration is a length in seconds, since it is converted with
 * SECONDS.toMillis wherever it is returned. Only the delivery values "progressive" and "hls" build
 * a media source. maxBitrate caps video track selection, and bufferingMillis sets the load
 * control's buffer limits.
 */
@SuppressLint("ViewConstructor")
open class YvpExoPlayer(
    context: Context,
    private val delivery: String,
    private val url: String,
    private val duration: Long,
    private val maxBitrate: Int,
    private val bufferingMillis: Int,
    private val videoViewType: YvpPlayerParams.YvpVideoViewType,
    private var initAudioState: YvpAudioState
) : YvpPlayerLayout(context), Player {

    companion object

    /**
     * Receives the player's lifecycle events. Buffering, idle, stopped, video start and ended come
     * from ExoPlayer state changes. Pause, release and replay come from the matching methods.
     * Errors come from load failures, playback failures and an unsupported delivery.
     */
    internal interface PlayerStateListener {
        fun onBuffering()

        fun onIdle()

        fun onPause()

        fun onStopped()

        fun onVideoStart()

        fun onReplay()

        fun onEnded()

        fun onRelease()

        fun onError(error: YvpError)
    }

    /**
     * Becomes true when ExoPlayer first reports STATE_READY and returns to false only when the
     * ExoPlayer is released, so it stays true while the player buffers again.
     */
    private var ready = false

    // a saved position is kept while no ExoPlayer is prepared; -1 means none
    private var playTime = 0L

    /**
     * Set by release(); play() and replay() then return without rebuilding the player.
     */
    private var released = false

    /**
     * Null before the first prepare and after pause() or release(). Every use goes through ?., so
     * calls made while it is null are skipped.
     */
    @get:RestrictTo(RestrictTo.Scope.TESTS)
    @set:RestrictTo(RestrictTo.Scope.TESTS)
    internal var exoPlayer: ExoPlayer? = null

    /**
     * Recreated with each ExoPlayer and cleared with it. While it is null, mute() and unmute()
     * only record audioState, which createExoPlayer applies on the next build.
     */
    @get:RestrictTo(RestrictTo.Scope.TESTS)
    internal var trackSelector: DefaultTrackSelector? = null
        private set

    private var playerStateListener: PlayerStateListener? = null

    /**
     * Only one of textureView and surfaceView is created, chosen by getVideoViewType(). Both
     * survive pause() and are reused by the next attachVideoView() call; only releaseViews() drops
     * them.
     */
    @get:RestrictTo(RestrictTo.Scope.TESTS)
    internal var textureView: YvpTextureView? = null
        private set

    @get:RestrictTo(RestrictTo.Scope.TESTS)
    internal var surfaceView: SurfaceView? = null
        private set

    /**
     * Surface built from the TextureView's SurfaceTexture. It and surfaceTexture are kept so they
     * can be released when a new texture arrives or when the views are released.
     */
    private var surface: Surface? = null

    private var surfaceTexture: SurfaceTexture? = null

    /**
     * Bitrate of the format of the last started load, as reported to the media source listener. It
     * keeps its last value across pause() and release().
     */
    private var bitrate = 0

    /**
     * Each adapter is created once, so the same instance passed to addListener can later be passed
     * to removeListener in releaseExoPlayer().
     */
    private val exoPlayerEventListener = getExoPlayerEventListener().asPlayerListener()

    private val videoRendererEventListener = getVideoRendererEventListener().asPlayerListener()

    /**
     * Last state reported to the listener; the state-change handler compares against it so that
     * the same state is not reported twice in a row.
     */
    private var playerState: YvpPlayerState = YvpPlayerState.IDLE

    private var audioState: YvpAudioState = initAudioState

    /**
     * Prepares the media but leaves playWhenReady false, so loading and buffering start while
     * playback waits for play() or replay().
     */
    private fun initPlayer(bandwidthMeter: DefaultBandwidthMeter, mediaSource: MediaSource) {
        exoPlayer = createExoPlayer(bandwidthMeter)
        exoPlayer?.let { player ->
            player.addListener(exoPlayerEventListener)
            player.addListener(videoRendererEventListener)
            player.prepare(mediaSource)
            player.playWhenReady = false
        }
    }

    /**
     * playTime starts at 0, which counts as saved, so the first prepare seeks to 0. A seekTo(5000)
     * before that sets playTime to 5000, and the first prepare seeks there instead. Setting -1
     * afterwards hands position reporting back to ExoPlayer.
     */
    private fun restorePlayTime() {
        if (hasSavedPlayTime()) {
            exoPlayer?.seekTo(playTime)
            playTime = -1
        }
    }

    /**
     * Hooks the chosen video view to the current ExoPlayer. On a rebuild after pause() the
     * existing view is reused, and the early returns skip addVideoView so the view is not added
     * twice.
     */
    @UiThread
    private fun attachVideoView() {
        val addVideo = if (getVideoViewType() == YvpPlayerParams.YvpVideoViewType.VIDEO_VIEW_TEXTURE) {
            textureView?.let {
                // The TextureView already exists, so the Surface made from its texture, if there
                // is one yet, is given to the new player.
                surface?.let { exoPlayer?.setVideoSurface(it) }
                return
            } ?: run {
                // A new TextureView gets no surface here; the player receives one when
                // onSurfaceTextureAvailable fires after the view is attached.
                YvpTextureView(context).also {
                    it.surfaceTextureListener = getSurfaceTextureListener()
                    textureView = it
                }
            }
        } else {
            surfaceView?.let {
                exoPlayer?.setVideoSurfaceView(it)
                return
            } ?: run {
                // The new SurfaceView is handed to the player first and then returned from the run
                // block, so it is added to the layout below.
                exoPlayer?.setVideoSurfaceView(SurfaceView(context).also {
                    surfaceView = it
                })
                surfaceView
            }
        }
        addVideoView(addVideo)
    }

    // called after the player and media source is initialized
    @UiThread
    private fun addVideoView(view: View?) {
        // Fills the layout and centers the view; a null view adds nothing.
        view?.let { addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)) }
    }

    private fun setAudioState(state: YvpAudioState) {
        audioState = state
    }

    /**
     * Rebuilds the selector's parameters with a video bitrate cap; does nothing while no track
     * selector exists.
     */
    private fun setMaxBitrate(bitrate: Int) {
        trackSelector?.let {
            it.setParameters(it.parameters.buildUpon().setMaxVideoBitrate(bitrate).build())
        }
    }

    private fun createDataSourceFactory(bandwidthMeter: DefaultBandwidthMeter): DefaultDataSourceFactory {
        // The user agent is built from the app_name string resource. The bandwidth meter passed on
        // measures transfers, which adaptive track selection uses.
        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        return DefaultDataSourceFactory(context, userAgent, bandwidthMeter)
    }

    /**
     * Builds a fresh track selector for each player and applies the current audio state and
     * maxBitrate to it before the player is built, so these settings carry over a
     * pause-and-rebuild cycle.
     */
    private fun createExoPlayer(bandwidthMeter: DefaultBandwidthMeter): ExoPlayer {
        trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
        trackSelector?.let {
            // disable the audio renderer while muted
            when (audioState) {
                YvpAudioState.MUTE -> it.setRendererDisabled(C.TRACK_TYPE_AUDIO, true)
                else -> it.setRendererDisabled(C.TRACK_TYPE_AUDIO, false)
            }
        }
        // set initial max bitrate
        setMaxBitrate(maxBitrate)
        // buffer media data until the distance between played media data and buffered media data exceeds specified milliseconds
        val loadControl = createLoadControl(bufferingMillis)
        // create ExoPlayer
        return ExoPlayer.Builder(context, DefaultRenderersFactory(context)).setTrackSelector(trackSelector!!)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build()
    }

    /**
     * Both media sources register this listener with a main-looper Handler, so these callbacks and
     * the bitrate write run on the main thread.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getAdaptiveListener(): YvpMediaSourceEventListener {
        return object : YvpMediaSourceEventListener {
            override fun onLoadStarted(dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long) {
                // Format.bitrate may be Format.NO_VALUE, in which case getBitrate() reports -1. A
                // load with no track format leaves the value unchanged.
                trackFormat?.let { format ->
                    bitrate = format.bitrate
                }
            }

            override fun onLoadError(dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long, loadDurationMs: Long, bytesLoaded: Long, error: IOException?, wasCanceled: Boolean) {
                // Every load error is forwarded as CANNOT_LOAD_VIDEO with the IOException
                // attached, whether or not the load was canceled.
                playerStateListener?.onError(createYvpError(YvpError.CANNOT_LOAD_VIDEO, error))
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createYvpError(yvpError: YvpError, exception: Exception?): YvpError {
        return YvpError.withException(yvpError, exception)
    }

    // make custom LoadControl for suppressing to bandwidth useless
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createLoadControl(maxBufferMs: Int): LoadControl {
        // Every threshold is capped by maxBufferMs. With 30000, the buffer keeps between 15000 and
        // 30000 ms and playback starts after 2500 ms, or after 5000 ms following a rebuffer. With
        // 2000, all four values become 2000. A target of -1 is C.LENGTH_UNSET, and time thresholds
        // take priority over size.
        return DefaultLoadControl.Builder()
                .setAllocator(/* allocator */ DefaultAllocator(/*trimOnReset*/ true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(
                        /* minBufferMs */ min(15000, maxBufferMs),
                        /* maxBufferMs */ maxBufferMs,
                        /* bufferForPlaybackMs */ min(2500, min(15000, maxBufferMs)),
                        /* bufferForPlaybackAfterRebufferMs */ min(5000, min(15000, maxBufferMs)))
                .setTargetBufferBytes(/* targetBufferBytes */ -1)
                .setPrioritizeTimeOverSizeThresholds(/* prioritizeTimeOverSizeThresholds */ true)
                .build()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createMediaSource(dataSourceFactory: DefaultDataSourceFactory): MediaSource? {
        // Any other delivery yields null. prepareInternal turns that into false, and play() or
        // replay() turn it into an INVALID_DELIVERY error.
        return when (delivery) {
            "progressive" -> createProgressiveSource(dataSourceFactory, Uri.parse(url))
            "hls" -> createHlsSource(dataSourceFactory, Uri.parse(url))
            // unsupported delivery
            else -> null
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createHlsSource(dataSourceFactory: DefaultDataSourceFactory, uri: Uri): HlsMediaSource? {
        return try {
            // Any exception while building the source becomes null, which takes the same
            // INVALID_DELIVERY path as an unknown delivery.
            HlsMediaSource.Factory(dataSourceFactory)
                    .setExtractorFactory(DefaultHlsExtractorFactory())
                    .createMediaSource(MediaItem.fromUri(uri))
                    .also { it.addEventListener(Handler(Looper.getMainLooper()), getAdaptiveListener().asMediaSourceEventListener()) }
        } catch (e: Exception) {
            null
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createProgressiveSource(dataSourceFactory: DefaultDataSourceFactory, uri: Uri): ProgressiveMediaSource? {
        return try {
            // Uses the factory's default extractors, with the same load listener on the main
            // looper as the HLS path.
            ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
                    .also { it.addEventListener(Handler(Looper.getMainLooper()), getAdaptiveListener().asMediaSourceEventListener()) }
        } catch (e: Exception) {
            null
        }
    }

    // "@SuppressLint("Recycle")" is used to suppress lint warning
    @SuppressLint("Recycle")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createSurface(surfaceTexture: SurfaceTexture?): Surface? {
        return try {
            // A failed Surface creation returns null; onSurfaceTextureAvailable then leaves the
            // player without a surface.
            Surface(surfaceTexture)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only -1 means no saved position, so the initial 0 counts as saved until the first prepare
     * restores it.
     */
    fun hasSavedPlayTime(): Boolean {
        return playTime != -1L
    }

    // creates the player and attaches the video view; returns false for an unsupported delivery
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun prepareInternal(): Boolean {
        // A new bandwidth meter is built on each prepare and shared by the data source factory and
        // the player.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val mediaSource = createMediaSource(createDataSourceFactory(bandwidthMeter)) ?: return false

        // Order matters: restorePlayTime and attachVideoView both act on the ExoPlayer that
        // initPlayer has just created.
        initPlayer(bandwidthMeter, mediaSource)

        restorePlayTime()

        attachVideoView()
        return true
    }

    /**
     * Stops playback and notifies the listener while the player still exists, then clears the
     * saved position and drops the player and views. Afterwards getPlayTime() and
     * getVideoDuration() return 0, because there is neither a saved position nor a player.
     */
    open fun release() {
        stop()
        playerStateListener?.onRelease()
        playTime = -1
        released = true
        releaseExoPlayer()
        releaseViews()
    }

    // Called from release() and pause()
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun releaseExoPlayer() {
        // Listeners are removed before release so that no further state callbacks reach this
        // object.
        exoPlayer?.let {
            it.removeListener(exoPlayerEventListener)
            it.removeListener(videoRendererEventListener)
            it.release()
        }
        exoPlayer = null
        trackSelector = null
        // ready and trackSelector are reset together, so isReady() is false and mute() or unmute()
        // only record state until the next prepare.
        ready = false
    }

    @UiThread
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun releaseViews() {
        // Clearing the texture listener means no new Surface is created for this view once it is
        // removed.
        textureView?.let {
            it.surfaceTextureListener = null
            it.holdingSurfaceTexture = null
            removeView(it)
        }
        textureView = null
        surfaceView?.let {
            exoPlayer?.clearVideoSurfaceView(it)
            removeView(it)
        }
        surfaceView = null
        surface?.let {
            exoPlayer?.clearVideoSurface(it)
            it.release()
        }
        surface = null
        // The SurfaceTexture is released here because onSurfaceTextureDestroyed returns false,
        // which leaves its release to this class.
        surfaceTexture?.release()
        surfaceTexture = null
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getVideoViewType(): YvpPlayerParams.YvpVideoViewType {
        return if (videoViewType == YvpPlayerParams.YvpVideoViewType.VIDEO_VIEW_AUTOMATICALLY) {
            // automatic selection is not supported; SurfaceView is used
            YvpPlayerParams.YvpVideoViewType.VIDEO_VIEW_SURFACE
        } else {
            videoViewType
        }
    }

    /**
     * Public entry that builds the player; returns false when no media source can be built for the
     * delivery.
     */
    open fun prepare(): Boolean {
        return prepareInternal()
    }

    /******************************************************************************************************************
     *implementation of Player Interface
     ******************************************************************************************************************
     */

    override fun unmute() {
        // Enables the audio track type again on the current selector; the recorded state also
        // drives the next player build.
        trackSelector?.setRendererDisabled(C.TRACK_TYPE_AUDIO, false)
        setAudioState(YvpAudioState.UNMUTE)
    }

    override fun mute() {
        // Disables audio tracks through track selection rather than changing volume, so no audio
        // track is played while muted.
        trackSelector?.setRendererDisabled(C.TRACK_TYPE_AUDIO, true)
        setAudioState(YvpAudioState.MUTE)
    }

    override fun replay() {
        // do nothing once released
        if (released) {
            return
        }

        // After pause(), the player is rebuilt here and seeks to the saved position before the
        // seek to 0 below.
        if (exoPlayer == null) {
            // if the player is not initialized, try to initialize the player again
            if (!prepareInternal()) {
                playerStateListener?.onError(createYvpError(YvpError.INVALID_DELIVERY, Exception("delivery = $delivery. Occurred replay()")))
                return
            }
        }

        // The listener hears onReplay before the seek and start. The STATE_READY callback with
        // playWhenReady then reports onVideoStart unless the state is already PLAYING.
        playerStateListener?.onReplay()

        /****************************************************************************************************************
         * Calling for ExoPlayer
         ***************************************************************************************************************/
        exoPlayer?.seekTo(0)
        exoPlayer?.playWhenReady = true
    }

    override fun isReady(): Boolean {
        return ready
    }

    override fun getAudioState(): YvpAudioState {
        return audioState
    }

    override fun getBitrate(): Int {
        return bitrate
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    internal fun getPlayWhenReady(): Boolean {
        // False when no player exists.
        return exoPlayer?.playWhenReady ?: false
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getExoPlayerEventListener(): YvpExoPlayerEventListener {
        return object : YvpExoPlayerEventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // keep screen on while playing video
                setVideoViewKeepScreenOn(playbackState == STATE_READY && playWhenReady)

                // Every state except IDLE is reported only when it differs from the previous
                // playerState, so repeated callbacks with the same state are absorbed. IDLE is
                // reported on each callback.
                when (playbackState) {
                    STATE_IDLE -> {
                        updatePlayerState(YvpPlayerState.IDLE)
                        playerStateListener?.onIdle()
                    }
                    STATE_BUFFERING -> {
                        if (playerState != YvpPlayerState.BUFFERING) {
                            updatePlayerState(YvpPlayerState.BUFFERING)
                            playerStateListener?.onBuffering()
                        }
                    }
                    STATE_READY -> {
                        // Ready with playWhenReady selects PLAYING, and ready without it selects
                        // STOPPED. For example, stop() on a playing video turns (true, READY) into
                        // (false, READY) and reports onStopped.
                        ready = true
                        if (playWhenReady) {
                            if (playerState != YvpPlayerState.PLAYING) {
                                updatePlayerState(YvpPlayerState.PLAYING)
                                playerStateListener?.onVideoStart()
                            }
                        } else {
                            if (playerState != YvpPlayerState.STOPPED) {
                                updatePlayerState(YvpPlayerState.STOPPED)
                                playerStateListener?.onStopped()
                            }
                        }
                    }
                    STATE_ENDED -> {
                        if (playerState != YvpPlayerState.ENDED) {
                            updatePlayerState(YvpPlayerState.ENDED)
                            // playerState is set to ENDED before playWhenReady is cleared, so the
                            // callback caused by that change finds ENDED already and reports
                            // nothing further.
                            if (playWhenReady) {
                                exoPlayer?.playWhenReady = false
                            }
                            playerStateListener?.onEnded()
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
            }

            /**
             * Errors are reported as CANNOT_PLAYBACK_VIDEO without changing playerState.
             */
            override fun onPlayerError(error: ExoPlaybackException?) {
                // keep screen off while an error is shown
                setVideoViewKeepScreenOn(false)
                playerStateListener?.onError(createYvpError(YvpError.CANNOT_PLAYBACK_VIDEO, error))
            }
        }
    }

    override fun getPlayTime(): Long {
        // While a position is saved (before the first prepare and after pause), it is returned
        // instead of the player's position, since no player exists then. With neither a saved
        // position nor a player, the result is 0.
        return if (hasSavedPlayTime()) {
            playTime
        } else {
            exoPlayer?.currentPosition ?: 0L
        }
    }

    override fun getPlayTimeSec(): Int {
        // Truncates: 1999 ms becomes 1 second.
        return TimeUnit.MILLISECONDS.toSeconds(getPlayTime()).toInt()
    }

    override fun getPlayerState(): YvpPlayerState {
        return playerState
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getSurfaceTextureListener(): TextureView.SurfaceTextureListener {
        return object : TextureView.SurfaceTextureListener {
            /**
             * A new texture replaces any previous Surface and SurfaceTexture, which are released
             * first so only one pair is held at a time.
             */
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                surface?.release()
                surface = null
                this@YvpExoPlayer.surfaceTexture?.release()
                this@YvpExoPlayer.surfaceTexture = null
                surface = createSurface(surfaceTexture)

                // To the case when cannot create Surface
                surface ?: return

                // The texture is stored only after a Surface was built from it, and the Surface
                // goes to the current player. If no player exists yet, the next attachVideoView
                // hands this Surface over.
                this@YvpExoPlayer.surfaceTexture = surfaceTexture
                textureView?.holdingSurfaceTexture = surfaceTexture
                exoPlayer?.setVideoSurface(surface)
            }

            override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                // empty
            }

            /**
             * Returning false keeps Android from releasing the SurfaceTexture, which
             * releaseViews() releases later.
             */
            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                return false
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                // empty
            }
        }
    }

    override fun getVideoDuration(): Long {
        if (hasSavedPlayTime()) {
            // duration is in seconds, so 90 becomes 90000 ms. This value is used while a position
            // is saved, and when ExoPlayer reports C.TIME_UNSET because the length is not known
            // yet.
            return TimeUnit.SECONDS.toMillis(duration)
        } else {
            return exoPlayer?.duration?.let { if (it == C.TIME_UNSET) TimeUnit.SECONDS.toMillis(duration) else it } ?: 0
        }
    }

    // updates the aspect ratio from the decoded video size
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getVideoRendererEventListener(): YvpVideoEventListener {
        return object : YvpVideoEventListener {
            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                // aspectRatio is height over width, so 1920x1080 gives 0.5625. A width of 0 keeps
                // the previous ratio instead of dividing by zero.
                aspectRatio = if (width == 0) aspectRatio else height.toFloat() / width
            }
        }
    }

    override fun play() {
        // do nothing once released
        if (released) {
            return
        }

        // Rebuilds the player after pause() and restores the saved position; the STATE_READY
        // callback then reports onVideoStart.
        if (exoPlayer == null) {
            // if the player is not initialized, try to initialize the player again
            if (!prepareInternal()) {
                playerStateListener?.onError(createYvpError(YvpError.INVALID_DELIVERY, Exception("delivery = $delivery. Occurred play()")))
                return
            }
        }

        /****************************************************************************************************************
         * Calling for ExoPlayer
         ***************************************************************************************************************/
        exoPlayer?.playWhenReady = true
    }

    override fun seekTo(position: Long) {
        // While the player is torn down, the saved position is updated so the next prepare seeks
        // there; when a player exists, the seek also goes to it.
        if (hasSavedPlayTime()) {
            playTime = position
        }
        exoPlayer?.seekTo(position)
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    internal fun setPlayerState(state: YvpPlayerState) {
        playerState = state
    }

    /**
     * Only one listener is held; a new call replaces the previous one.
     */
    internal fun setPlayerStateListener(playerStateListener: PlayerStateListener) {
        this.playerStateListener = playerStateListener
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    internal fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    internal fun setSurfaceTexture(surfaceTexture: SurfaceTexture?) {
        this.surfaceTexture = surfaceTexture
    }

    override fun stop() {
        // Leaves the player and its position in place; pause() adds the teardown.
        exoPlayer?.playWhenReady = false
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setVideoViewKeepScreenOn(keepScreenOn: Boolean) {
        // Only the view that exists is affected. The state handler keeps the screen on only while
        // the player is READY and playing.
        textureView?.keepScreenOn = keepScreenOn
        surfaceView?.keepScreenOn = keepScreenOn
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun updatePlayerState(state: YvpPlayerState) {
        playerState = state
    }

    /**
     * The position must be read before releaseExoPlayer(), because getPlayTime() reads it from the
     * player. The views are kept for reuse by the next prepare.
     */
    open fun pause() {
        stop()
        playerStateListener?.onPause()
        // save the current position unless one is already saved
        if (!hasSavedPlayTime()) {
            playTime = getPlayTime()
        }
        releaseExoPlayer()
    }
}

// ExoPlayer 2.19 disables a track type through the selector's parameters
private fun DefaultTrackSelector.setRendererDisabled(trackType: Int, disabled: Boolean) {
    // buildUponParameters starts from the current parameters, so a max video bitrate set earlier
    // is kept when audio is toggled.
    setParameters(buildUponParameters().setTrackTypeDisabled(trackType, disabled))
}

// ExoPlayer 2.19 reports state and errors through a Player.Listener
private fun YvpExoPlayerEventListener.asPlayerListener(): ExoPlayerListener = object : ExoPlayerListener {
    // Forwards the combined playWhenReady and state callback that the state handler depends on.
    @Deprecated("Deprecated in ExoPlayer")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) =
        this@asPlayerListener.onPlayerStateChanged(playWhenReady, playbackState)

    // Only ExoPlaybackException instances pass the cast. Any other PlaybackException arrives as
    // null, and the YvpError is then built without an exception.
    override fun onPlayerError(error: PlaybackException) =
        this@asPlayerListener.onPlayerError(error as? ExoPlaybackException)
}

// ExoPlayer 2.19 reports the decoded video size through a Player.Listener
private fun YvpVideoEventListener.asPlayerListener(): ExoPlayerListener = object : ExoPlayerListener {
    // Forwards each field of VideoSize as a separate argument; the handler in this class uses only
    // width and height.
    override fun onVideoSizeChanged(videoSize: VideoSize) =
        this@asPlayerListener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio)
}

// ExoPlayer 2.19 reports chunk loads through a MediaSourceEventListener
private fun YvpMediaSourceEventListener.asMediaSourceEventListener(): MediaSourceEventListener = object : MediaSourceEventListener {
    // Flattens LoadEventInfo and MediaLoadData into the argument list; windowIndex and
    // mediaPeriodId are dropped.
    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) =
        this@asMediaSourceEventListener.onLoadStarted(loadEventInfo.dataSpec, mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.trackFormat,
            mediaLoadData.trackSelectionReason, mediaLoadData.trackSelectionData, mediaLoadData.mediaStartTimeMs, mediaLoadData.mediaEndTimeMs,
            loadEventInfo.elapsedRealtimeMs)

    // Same flattening for errors, adding load duration, bytes loaded, the IOException and the
    // canceled flag.
    override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) =
        this@asMediaSourceEventListener.onLoadError(loadEventInfo.dataSpec, mediaLoadData.dataType, mediaLoadData.trackType, mediaLoadData.trackFormat,
            mediaLoadData.trackSelectionReason, mediaLoadData.trackSelectionData, mediaLoadData.mediaStartTimeMs, mediaLoadData.mediaEndTimeMs,
            loadEventInfo.elapsedRealtimeMs, loadEventInfo.loadDurationMs, loadEventInfo.bytesLoaded, error, wasCanceled)
}
