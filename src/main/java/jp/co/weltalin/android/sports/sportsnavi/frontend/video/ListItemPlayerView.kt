/*
 * Plays a video inside a list item and turns player callbacks into navigation and log events. The
 * VideoItemBase stored under the player tag key supplies the tab, position, link and view type for
 * each log entry. Playback start posts a simple log entry. A meta update opens the url and then
 * posts a detailed entry. A mute change posts playback or viewing data, depending on the player
 * type, followed by a play log entry. Every post goes to the default EventBus.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.YJSSWebViewActivity
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase
import app.player.PlaybackListener
import player.AdPlaybackInfo
import player.PlayerViewInfo
import app.tracking.ArticleLog.ArticleLogEntry
import app.tracking.ArticleLog.ArticleLogSimpleEntry
import app.player3.PlaybackData
import app.player3.ViewingData

/**
 * List-item player whose tagged VideoItemBase supplies the player tag and the logged fields.
 */
class ListItemPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : VideoPlayerView(context, attrs, defStyleAttr) {

    /**
     * Throws if the tag is missing or is not a VideoItemBase, so it must be set before any
     * callback reads it.
     */
    private val movieArticle: VideoItemBase
        get() = getTag(R.string.player_tag_key) as VideoItemBase

    override fun getPlayerTag(): String {
        return movieArticle.tag
    }

    override fun getPlayerViewListener(): PlaybackListener {
        return object : PlaybackListener {
            override fun onReset() {}
            override fun onPlay(playerInfo: PlayerViewInfo?) {
                // The tag is read again on each call, so the log uses the item tagged at playback
                // time.
                val articleItem: VideoItemBase = movieArticle
                EventBus.getDefault().post(ArticleLogSimpleEntry("mv", "_", articleItem.position, articleItem.tag))
            }

            override fun onPause(playerInfo: PlayerViewInfo?) {}
            override fun onSeek(playerInfo: PlayerViewInfo?) {}
            override fun onBuffering(playerInfo: PlayerViewInfo?) {}
            override fun onEnd(playerInfo: PlayerViewInfo?) {}
            override fun onPlaylistAdvance(playerInfo: PlayerViewInfo?, adInfo: AdPlaybackInfo?) {
                "onError " + adInfo?.message
            }

            override fun onMetaUpdate(playerInfo: PlayerViewInfo?, url: String?) {
                // Both guards return before any activity starts, so neither navigation nor logging
                // happens without player info and request data.
                if (playerInfo == null) {
                    return
                }
                if (requestData == null) {
                    return
                }
                val intent: Intent
                // playerType 0 hands the url to an external viewer; every other value opens the
                // in-app web view.
                if (playerInfo.playerType == 0) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                } else {
                    intent = YJSSWebViewActivity.createIntent(context, url, true)
                }
                // The activity starts before the log post, so if no activity handles the intent,
                // startActivity throws and the log entry is never posted.
                context.startActivity(intent)
                val articleItem: VideoItemBase = movieArticle
                val params = HashMap<String, String>()
                params["tab"] = articleItem.tag
                params["link_url"] = articleItem.linkUrl.toString()
                params["article_type"] = articleItem.getViewType().toString()
                // Uses the entry form that carries a params map, unlike the simple entry posted
                // from onPlay.
                EventBus.getDefault().post(ArticleLogEntry("mv", "_", articleItem.position, articleItem.tag, params))
            }

            override fun onFullscreenEnter(playerInfo: PlayerViewInfo?) {}
            override fun onFullscreenExit(playerInfo: PlayerViewInfo?) {}
            override fun onMuteChanged(playerInfo: PlayerViewInfo?) {
                // Copied into a local so that the null check and the later reads see the same
                // value.
                val playerParams = requestData
                if (playerParams != null) {
                    // Type 0 posts PlaybackData and type 1 posts ViewingData; for any other type,
                    // for example 2, neither is posted, but the log entry below is still posted.
                    when (playerParams.playerType) {
                        0 -> EventBus.getDefault().post(PlaybackData(playerParams))
                        1 -> EventBus.getDefault().post(ViewingData(playerParams))
                    }
                    val articleItem: VideoItemBase = movieArticle
                    val params = HashMap<String, String>()
                    params["tab"] = articleItem.tag
                    params["link_url"] = articleItem.linkUrl.toString()
                    params["article_type"] = articleItem.getViewType().toString()
                    // This entry carries mv_play as its only label, unlike the mv entries posted
                    // from onPlay and onMetaUpdate.
                    EventBus.getDefault().post(ArticleLogEntry("mv_play", articleItem.position, articleItem.tag, params))
                }
            }

            override fun onVolumeChanged(playerInfo: PlayerViewInfo?) {}
            override fun onSkip(playerInfo: PlayerViewInfo?) {}
            override fun onRetry(playerInfo: PlayerViewInfo?) {}
        }
    }
}
