/*
 * Chooses which game event to post on the default EventBus for a genre's game. A game without a
 * link URL posts nothing. Unsupported genres always get a GameLinkEvent. Supported genres branch
 * on the text live install check, then on promotion preferences, and post a GameDateEvent,
 * GameDataEvent or GameLinkEvent.
 */
package app.refresh

import android.content.Context
import app.ad.ScoreMatch
import app.links.DeepLinkIntents
import app.push.PromotionPrefs
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager

class GameEventPublisher(private val genreId: String) {

    private fun isSupportedTab(tabId: String): Boolean {
        return "npb" == tabId
                || "wbc" == tabId
                || "hsb" == tabId
                || "mlb" == tabId
                || "mlb_japanese" == tabId
                || TabConfigManager.isNpbTeamId(tabId)
    }

    /**
     * The stored promotion time acts as a deadline: with 1000 stored and a current time of 1500
     * this is true, so publishSimple posts a GameDataEvent.
     */
    private fun isCacheExpired(context: Context): Boolean =
        System.currentTimeMillis() > PromotionPrefs.getLastPromotionTime(context)

    private fun publishDetailed(context: Context, game: ScoreMatch) {
        if (PromotionPrefs.isGameA2aEnabled(context)) {
            EventBus.getDefault().post(GameDateEvent(genreId, game.id, game.date))
        } else if (!PromotionPrefs.hasPromotionTimestamp(context)) {
            EventBus.getDefault().post(GameDataEvent(genreId, game))
        } else {
            // The non-null assertion relies on publishGame having already returned for a null or
            // empty linkUrl.
            EventBus.getDefault().post(GameLinkEvent(genreId, game.linkUrl!!))
        }
    }

    private fun publishSimple(context: Context, game: ScoreMatch) {
        if (PromotionPrefs.hasPromotionTimestamp(context) && !isCacheExpired(context)) {
            EventBus.getDefault().post(GameLinkEvent(genreId, game.linkUrl!!))
        } else {
            EventBus.getDefault().post(GameDataEvent(genreId, game))
        }
    }

    fun publishGame(context: Context, game: ScoreMatch) {
        val linkUrl = game.linkUrl

        if (linkUrl.isNullOrEmpty()) {
            return
        }

        if (!isSupportedTab(genreId)) {
            EventBus.getDefault().post(GameLinkEvent(genreId, linkUrl))
        } else if (DeepLinkIntents.isTextLiveInstalled(context)) {
            publishDetailed(context, game)
        } else {
            publishSimple(context, game)
        }
    }
}
