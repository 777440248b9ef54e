/*
 * Builds the rows for the rugby world cup section of the sports top response. translate runs the
 * game list builder and then the shortcut builder. If either one produced rows, it puts a
 * TitleLinkModel first and ends with a SimpleModel footer, unless the last row is the shortcut's
 * RankingListModel. Game rows come from GameListTranslator, which is given the count of ScoreModel
 * rows already emitted so each game section knows how many scores lie above it. Each shortcut
 * entry gets an icon from GenreIconMapper and a short content type from its type string.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.links.DebugStrings
import genre.list.GenreIconMapper
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameDetailResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.EmptyModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.RankingListModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ScoreModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TextMessageModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TitleLinkModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TopGameModel

class GameListTranslator2 {
    /**
     * Maps the known rugby section type strings to short content-type names; null or any other
     * value yields an empty string.
     */
    private fun toContentType(type: String?): String {
        return when (type) {
            "standings_rugbywc" -> "standing"
            "tournament_rugbywc" -> "tournament"
            "team_rugbywc" -> "team"
            "video_rugbywc" -> "video"
            "timeline_rugbywc" -> "timeline"
            "schedule_rugbywc" -> "schedule"
            else -> ""
        }
    }

    private fun translateGames(gamesList: List<GameDetailResponse.GameSection>?): List<ContentItem> {
        if (gamesList == null) {
            return emptyList()
        }
        val scoreItemList = mutableListOf<ContentItem>()
        val gameListTranslator = GameListTranslator()
        for (item in gamesList) {
            if (item.title.isNullOrEmpty()) {
                continue
            }
            // Only ScoreModel rows are counted, not TopGameModel headings: after a first section
            // with three scores, the second section is passed 3.
            val upperItemsSize = countGameItems(scoreItemList)
            // A null result drops the section, heading included. The heading's id comes from the
            // first score, so a non-null result is expected to hold at least one score.
            val scores = gameListTranslator.buildViews(item.gameDetailList, upperItemsSize) ?: continue
            scoreItemList.add(TopGameModel(item.title as String, scores[0].id))
            for (score in scores) {
                scoreItemList.add(ScoreModel(score))
            }
        }
        return scoreItemList
    }

    private fun translateGameList(response: SportsTopResponse.RugbyWorldCupSection): List<ContentItem> {
        val gameList = response.gameList ?: return emptyList()
        // translate games
        val translateGames = translateGames(gameList.games?.filterNotNull())
        // With no game rows the game info message is dropped too, even when it is present.
        if (translateGames.isEmpty()) {
            return emptyList()
        }
        val contents = mutableListOf<ContentItem>()
        contents.addAll(translateGames)

        // Cond. info
        if (!gameList.gameInfo.isNullOrEmpty()) {
            contents.add(EmptyModel())
            contents.add(TextMessageModel(gameList.gameInfo!!))
        }
        return contents
    }

    private fun translateShortcut(response: SportsTopResponse.RugbyWorldCupSection): List<ContentItem> {
        val shortcut = response.shortcut ?: return emptyList()
        val itemList = shortcut.itemList ?: return emptyList()
        if (itemList.isEmpty()) {
            return emptyList()
        }
        // mapIndexed keeps the index from the raw list, so null entries leave gaps: [a, null, b]
        // gives positions 0 and 2. A non-empty list of only nulls still yields one
        // RankingListModel with no items.
        val rankingItems = itemList.mapIndexed { i, item ->
            if (item != null) {
                RankingListModel.Item(
                    DebugStrings.getString(item.title),
                    toShortcutType(item.type),
                    DebugStrings.getTestUrl(item.url),
                    toContentType(item.type),
                    i
                )
            } else {
                null
            }
        }.filterNotNull().toList()
        return listOf(RankingListModel(rankingItems))
    }

    private fun toShortcutType(type: String?): Int {
        return GenreIconMapper.iconFor(type ?: "")
    }

    private fun translateTitleLine(response: SportsTopResponse.RugbyWorldCupSection): List<ContentItem> {
        return listOf(TitleLinkModel(response.titleLine?.url))
    }

    private fun countGameItems(scoreItemList: List<ContentItem>): Int {
        return scoreItemList.count { it is ScoreModel }
    }

    fun translate(response: SportsTopResponse.RugbyWorldCupSection?): List<ContentItem> {
        if (response == null) {
            return emptyList()
        }
        val viewTypes = mutableListOf<ContentItem>()

        // game list
        viewTypes.addAll(translateGameList(response))

        // shortcut
        viewTypes.addAll(translateShortcut(response))

        // Append titleLine
        if (viewTypes.isNotEmpty()) {
            viewTypes.addAll(0, translateTitleLine(response))
            // Add footer
            if (viewTypes.last() !is RankingListModel) {
                viewTypes.add(SimpleModel())
            }
        }
        return viewTypes
    }
}
