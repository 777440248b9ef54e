/*
 * Converts a game detail response into a MatchList for display. translateGameList accepts only a
 * response with exactly one result page and hands it to buildGameList. That method gets section
 * headers and score rows from buildGameItems and buildViews, checks the navigation, then adds the
 * info item, an own title and ticket text around the rows. Any failed check yields null instead of
 * a partial list.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import android.text.TextUtils
import app.ad.GameMatchItem
import app.ad.GameSideNavigation
import app.ad.GameTopNavigation
import app.ad.MatchItem
import app.ad.MatchList
import app.ad.MatchListItem2
import app.ad.PlaceholderMatchItem
import app.ad.ScoreMatch
import app.ad.TextItem
import app.ad.TextItem2
import app.article2.InfoMapper
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameDetailResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Info

class GameListTranslator {

    private fun buildGameItems(gamesList: List<GameDetailResponse.GameSection>?): MutableList<MatchItem>? {
        gamesList ?: return null
        val mutables = mutableListOf<MatchItem>()

        // Sections with an empty title, or whose games all fail to convert, add nothing. Otherwise
        // a GameMatchItem carrying the first match id precedes one MatchListItem2 per match;
        // sections is never empty here, because buildViews returns null instead.
        gamesList.forEach {
            if (TextUtils.isEmpty(it.title)) return@forEach
            buildViews(it.gameDetailList)?.let { sections ->
                mutables.add(GameMatchItem(DebugStrings.getString(it.title), sections[0].id))
                sections.forEach { gameMatches ->
                    mutables.add(MatchListItem2(gameMatches))
                }
            }
        }
        return mutables
    }

    private fun buildGameList(result: GameDetailResponse.ResultPage?): MatchList? {
        result ?: return null
        val matchList = buildGameItems(result.gameList) ?: return null

        // The placeholder is not a section header, so with no games any side navigation must have
        // no shortcuts.
        if (matchList.isEmpty()) {
            matchList.add(PlaceholderMatchItem())
        }

        val sideNav = GameSideNavigation.fromSideNavigation(matchList, result.sideNavigation)
        val topNav = GameTopNavigation.fromTopNavigation(result.topNavigation)

        // サイドナビの件数はセクション見出しの件数と一致している必要がある
        val shortcutCount = matchList.count { it is GameMatchItem }
        if (sideNav != null && shortcutCount != sideNav.shortcutList.size) {
            return null
        }

        // A page may carry side or top navigation, but not both.
        if (sideNav != null && topNav != null) {
            return null
        }

        val infoItem = InfoMapper().toInfo(result.info)

        if (infoItem != null) {
            matchList.add(0, infoItem)
        }

        // The own title appears only without any navigation and goes after an info item at the
        // head, giving the order info, title, sections, ticket text.
        if (sideNav == null && topNav == null && result.title != null && !result.title.isNullOrEmpty()) {
            val ownTitleItem = TextItem(DebugStrings.getString(result.title))
            val ownTitleItemIndex = if (matchList[0] is Info) 1 else 0
            matchList.add(ownTitleItemIndex, ownTitleItem)
        }

        result.ticketInfo?.run {
            matchList.add(TextItem2(DebugStrings.getString(title)))
        }

        return MatchList(matchList, sideNav, topNav, null)
    }

    fun buildViews(
            responseGameList: List<GameDetailResponse.GameDetail?>?,
            addIndex: Int = 0
    ): List<ScoreMatch>? {
        // Ids are index plus addIndex, and index advances for every entry, including failed ones:
        // with addIndex 10 and the second of three entries failing, the ids are "10" and "12".
        var index = 0
        responseGameList ?: return null
        val scoreMatchList: MutableList<ScoreMatch> = mutableListOf()
        responseGameList.forEach { gameDetail: GameDetailResponse.GameDetail? ->
            val nextId = index + addIndex
            val scoreMatch = ScoreMatch.fromGame(gameDetail, nextId.toString())
            if (scoreMatch != null) {
                scoreMatchList.add(scoreMatch)
            }
            index += 1
        }
        return if (scoreMatchList.isEmpty()) null else scoreMatchList
    }

    fun translateGameList(gameListApiResponse: GameDetailResponse?): MatchList? {
        gameListApiResponse ?: return null
        return if (gameListApiResponse.resultSet?.resultList?.size != 1) {
            null
        } else buildGameList(gameListApiResponse.resultSet?.resultList?.get(0))
    }
}
