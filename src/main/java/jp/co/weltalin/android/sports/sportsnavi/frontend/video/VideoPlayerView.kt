/*
 * Hosts a player view supplied by YMLVPlayerManager inside a FrameLayout sized at 16:9, and leaves
 * the tag and the playback callbacks to subclasses. setRequestData must be called before reload,
 * because reload loads only when request data is set. Loading posts a play request to a Handler.
 * When the manager reports that the player is ready, the view is added as a child, given the
 * subclass listener, and a PlayerSession with the subclass tag is posted. Detaching from the
 * window drops the player view and posts a PlayerTagHolder with the same tag.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.video

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.ymlv.YMLVPlayerManager
import jp.co.weltalin.android.ymlv.YMLVPlayerView
import app.player.PlaybackListener
import app.player.PlayerViewListener
import player.AdPlaybackInfo
import player.ContentParams
import app.player3.PlayerSession
import app.player3.PlayerTagHolder

open abstract class VideoPlayerView : FrameLayout {
    private var contentParams: ContentParams? = null
    val requestData: ContentParams?
        get() = contentParams
    private var playerView: YMLVPlayerView? = null

    private fun hasPlayerView(): Boolean {
        return playerView != null
    }

    protected fun hasRequestData(): Boolean {
        return requestData != null
    }

    protected fun loadVideo() {
        if (hasPlayerView()) {
            // Any existing player view is taken off the layout before a new one is requested.
            removeView(playerView)
        }
        // Handler() binds to the calling thread's looper, so play runs on a later pass of that
        // loop instead of inside this call, and requestData is read only when the posted block
        // runs.
        Handler().post({ YMLVPlayerManager.getInstance().play(context, requestData, listener) })
    }

    fun reload() {
        if (hasRequestData()) {
            loadVideo()
        }
    }

    fun setRequestData(data: ContentParams) {
        contentParams = data
    }

    abstract fun getPlayerTag(): String

    abstract fun getPlayerViewListener(): PlaybackListener

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The tag holder is posted only when a player view was received; detaching before the
        // player is ready posts nothing.
        if (!hasPlayerView()) {
            return
        }
        playerView = null
        EventBus.getDefault().post(PlayerTagHolder(getPlayerTag()))
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height follows the width at a 16:9 ratio.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // Integer division truncates the result; for example, a 1080px width gives 1080*9/16 =
        // 607.5, stored as a 607px height.
        val height = width * 9 / 16
        val measuredHeight: Int = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        val measureWidth: Int = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        playerView?.measure(widthMeasureSpec, measuredHeight)
        run {
            var i: Int = 0
            val n: Int = getChildCount()
            while (i < n) {
                getChildAt(i).measure(measureWidth, measuredHeight)
                ++i
            }
        }
        setMeasuredDimension(widthMeasureSpec, measuredHeight)
    }

    private val listener: PlayerViewListener
        /**
         * Each read builds a fresh listener, and each listener is handed to the manager through
         * loadVideo.
         */
        private get() {
            return object : PlayerViewListener {
                override fun onPlayerReady(view: YMLVPlayerView?) {
                    if (view == null) {
                        return
                    }
                    playerView = view
                    addView(playerView)
                    playerView?.setOnPlayerViewListener(getPlayerViewListener())
                    EventBus.getDefault().post(PlayerSession(view, getPlayerTag()))
                }

                /**
                 * Stores and adds the view like onPlayerReady, but sets no playback listener and
                 * posts no session.
                 */
                override fun onPlayerEvent(view: YMLVPlayerView?, adInfo: AdPlaybackInfo?) {
                    if (view == null) {
                        return
                    }
                    playerView = view
                    addView(playerView)
                }
            }
        }
}
