/*
 * Plays an ad video in the top panel and acts on only two player callbacks. The AdRequestItem
 * stored under the player tag key supplies the tag that the base class posts with player sessions
 * and detach events. A meta update opens the url either in an external viewer or in the in-app web
 * view. A mute change posts StreamData built from the request data to the default EventBus. The
 * remaining callbacks post nothing and start nothing.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.YJSSWebViewActivity
import app.player.PlaybackListener
import player.AdPlaybackInfo
import player.PlayerViewInfo
import app.ad.panel.AdRequestItem
import app.player3.StreamData

/**
 * Top-panel ad player whose tagged AdRequestItem supplies the player tag.
 */
class TopPanelPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VideoPlayerView(context, attrs, defStyleAttr) {

    /**
     * Throws if the tag is missing or is not an AdRequestItem.
     */
    private val topPanelAdVideo: AdRequestItem
        get() = getTag(R.string.player_tag_key) as AdRequestItem

    override fun getPlayerTag(): String {
        return topPanelAdVideo.tag
    }

    override fun getPlayerViewListener(): PlaybackListener {
        // A new listener object is built on each call, and the base class fetches one when the
        // player becomes ready.
        return object : PlaybackListener {
            override fun onReset() {}
            override fun onPlay(playerInfo: PlayerViewInfo?) {}
            override fun onPause(playerInfo: PlayerViewInfo?) {}
            override fun onSeek(playerInfo: PlayerViewInfo?) {}
            override fun onBuffering(playerInfo: PlayerViewInfo?) {}
            override fun onEnd(playerInfo: PlayerViewInfo?) {}
            override fun onPlaylistAdvance(playerInfo: PlayerViewInfo?, adInfo: AdPlaybackInfo?) {
                "onError " + adInfo?.message
            }

            override fun onMetaUpdate(playerInfo: PlayerViewInfo?, url: String?) {
                // Returns early when player info or request data is missing, so no activity
                // starts.
                if (playerInfo == null) {
                    return
                }
                if (requestData == null) {
                    return
                }
                val intent: Intent
                // playerType 0 opens an external viewer and other values open the in-app web view.
                // No log entry follows, unlike the list-item player.
                if (playerInfo.playerType == 0) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                } else {
                    intent = YJSSWebViewActivity.createIntent(context, url, true)
                }
                // If no activity handles the intent, startActivity throws out of this callback.
                context.startActivity(intent)
            }

            override fun onFullscreenEnter(playerInfo: PlayerViewInfo?) {}
            override fun onFullscreenExit(playerInfo: PlayerViewInfo?) {}
            override fun onMuteChanged(playerInfo: PlayerViewInfo?) {
                // Unlike the list-item player, StreamData is posted for every player type, and no
                // article log follows.
                val playerParams = requestData
                if (playerParams != null) {
                    EventBus.getDefault().post(StreamData(playerParams))
                }
            }

            override fun onRetry(playerInfo: PlayerViewInfo?) {}
            override fun onVolumeChanged(playerInfo: PlayerViewInfo?) {}
            override fun onSkip(playerInfo: PlayerViewInfo?) {}
        }
    }
}
