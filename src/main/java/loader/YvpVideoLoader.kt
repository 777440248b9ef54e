/*
 * Each load's fetch starts on one shared single-thread executor, in call order. VideoRequester
 * fetches the JSON, and VideoInfoParser turns it into a YvpVideoInfo. The player is then built
 * through the main-thread handler, so every listener call, onReady or onError, lands on the main
 * thread.
 */
package loader

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.video2.VideoInfoParser
import app.video2.VideoRequester
import callback.YvpPlayerListener
import jp.co.weltalin.android.yvp.error.YvpError
import jp.co.weltalin.android.yvp.log.OnLogListener
import jp.co.weltalin.android.yvp.player.YvpPlayer
import jp.co.weltalin.android.yvp.player.params.YvpPlayerParams
import jp.co.weltalin.android.yvp.videoinfo.YvpVideoInfo
import jp.co.weltalin.android.yvp.videoinfo.params.YvpRequestParams
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Fetches a video's info from the video content API on a worker thread, then builds a YvpPlayer
 * for it on the main thread. The player or the error goes to the YvpPlayerListener on the main
 * thread.
 */
class YvpVideoLoader(private val context: Context) {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread the fetch
     * callbacks arrive on.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun load(
        requestParams: YvpRequestParams,
        playerParams: YvpPlayerParams,
        listener: YvpPlayerListener,
        logListener: OnLogListener?
    ) {
        executor.execute {
            VideoRequester(context).fetch(requestParams, playerParams, object : VideoRequester.ResultListener {
                override fun onSuccess(json: JSONObject) {
                    // A JSONException from the parser goes back to VideoRequester, which reports it
                    // as CANNOT_PARSE_JSON.
                    val videoInfo = VideoInfoParser().parse(requestParams, json)
                    // Only the parsing happens off the main thread; building the player is posted
                    // to the main thread.
                    handler.post { createPlayer(videoInfo, playerParams, listener, logListener) }
                }

                override fun onError(error: YvpError) {
                    handler.post { listener.onError(error) }
                }
            })
        }
    }

    private fun createPlayer(
        videoInfo: YvpVideoInfo,
        playerParams: YvpPlayerParams,
        listener: YvpPlayerListener,
        logListener: OnLogListener?
    ) {
        // Constructor failures become onError instead of propagating. An InvalidReasonException
        // reports its first reason, or CANNOT_PLAYBACK_VIDEO when it lists none. Any other
        // exception is wrapped as CANNOT_CREATE_PLAYER.
        val player = try {
            YvpPlayer(context, videoInfo, playerParams, null, logListener)
        } catch (e: YvpPlayer.InvalidReasonException) {
            listener.onError(e.invalidReasons.firstOrNull() ?: YvpError.CANNOT_PLAYBACK_VIDEO)
            return
        } catch (e: Exception) {
            listener.onError(YvpError.withException(YvpError.CANNOT_CREATE_PLAYER, e))
            return
        }
        // Reached only when construction succeeded, so each createPlayer call gives the listener
        // exactly one of onReady or onError.
        listener.onReady(player)
    }
}
