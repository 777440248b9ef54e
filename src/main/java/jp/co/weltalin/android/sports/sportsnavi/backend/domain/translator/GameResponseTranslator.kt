/*
 * Builds the display rows for a basketball world cup section of the sports top response. translate
 * assembles game groups with their scores, a schedule link, a game-info row, shortcut links and a
 * leading title line. The title line and the trailing separator are added only when some other row
 * was produced. The game part is all-or-nothing: with no score groups, its schedule and info rows
 * are dropped too.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import genre.list.GenreIconMapper
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameDetailResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ScheduleDetail
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.LinkListModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ScoreItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TextItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TextPairItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TitleUrlModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.WcupItem

class GameResponseTranslator {
    /**
     * Maps the six known section types to category names; any other type, including null, gives an
     * empty string.
     */
    private fun toCategoryName(type: String?): String = when (type) {
        "standings_basketwc" -> "standing"
        "schedule_basketwc" -> "schedule"
        "players_basketwc" -> "player"
        "tournament_basketwc" -> "tournament"
        "news_basketwc" -> "news"
        "video_basketwc" -> "video"
        else -> ""
    }

    private fun translateGames(gamesList: List<GameDetailResponse.GameSection>?): List<ContentItem> {
        // Sections without a title are skipped, and their games are not translated.
        gamesList ?: return emptyList()
        val contents = mutableListOf<ContentItem>()

        val translator = GameListTranslator()
        for (game in gamesList) {
            val title = game.title
            if (!title.isNullOrEmpty()) {
                val scoreMatchCount = countScoreItems(contents)
                // The number of ScoreItem rows already added by earlier sections is passed
                // in. A non-null result must hold at least one match, since the group title reads
                // matchList[0].
                translator.buildViews(game.gameDetailList, scoreMatchCount)
                    ?.let { matchList ->
                        // Add 1 game group, with its scores
                        val firstId = matchList[0].id
                        contents += TextPairItem(title, firstId)
                        matchList.forEach { match ->
                            contents += ScoreItem(match)
                        }
                    }
            }
        }
        return contents
    }

    private fun translateGameList(response: SportsTopResponse.BasketWorldCupSection): List<ContentItem> {
        // A missing gameList gives no rows for the game part.
        val gameList = response.gameList ?: return emptyList()

        // ゲーム・スコア
        // (Discard all if it fails)
        val contents = translateGames(gameList.games?.filterNotNull()).let {
            // When no section produced scores, returns from translateGameList at once, discarding
            // the schedule and game-info rows as well.
            if (it.isEmpty()) return@translateGameList emptyList()

            mutableListOf<ContentItem>().also {
                lst -> lst.addAll(it)
            }
        }
        // スケジュール
        translateSchedule(gameList.scheduleDetail).let {
            contents.addAll(it)
        }
        // ゲーム情報ボタン
        gameList.gameInfo?.let {
            // A SimpleModel row always comes before the TextItem, and neither is added for an
            // empty gameInfo list.
            if (it.isNotEmpty()) {
                // The SimpleModel row comes before the TextItem, and neither is added for an empty
                // gameInfo list.
                contents += SimpleModel()
                contents += TextItem(it)
            }
        }

        return contents
    }

    private fun translateSchedule(scheduleDetail: ScheduleDetail?): List<ContentItem> {
        scheduleDetail ?: return emptyList()
        val title = scheduleDetail.title
        val url = scheduleDetail.url
        // Only a schedule with both a non-empty title and a non-empty url gives a WcupItem.
        if (title.isNullOrEmpty() || url.isNullOrEmpty()) {
            return emptyList()
        }
        return listOf(WcupItem(title, url))
    }

    private fun translateShortcut(response: SportsTopResponse.BasketWorldCupSection): List<ContentItem> {
        return response.shortcut?.itemList?.let { shortcutList ->
            if (shortcutList.isEmpty()) return@translateShortcut emptyList()

            // Null entries are dropped after indexing, so each index keeps its original position:
            // [a, null, b] gives indexes 0 and 2.
            val linkList = shortcutList
                .mapIndexed { index, item ->
                    item?.let { si ->
                        val m = LinkListModel.Item(
                            app.links.DebugStrings.getString(si.title),
                            toTypeCode(si.type),
                            app.links.DebugStrings.getTestUrl(si.url),
                            toCategoryName(si.type),
                            index)
                        return@mapIndexed m
                    }
                    null
                }.filterNotNull()

            listOf(
                LinkListModel(linkList)
            )
        } ?: emptyList()
    }

    /**
     * A null type is passed to GenreIconMapper as an empty string.
     */
    private fun toTypeCode(type: String?): Int = GenreIconMapper.iconFor(type ?: "")

    private fun translateTitleLine(response: SportsTopResponse.BasketWorldCupSection): List<ContentItem> {
        return listOf(TitleUrlModel(
            url = response.titleLine?.url)
        )
    }

    /**
     * Counts the ScoreItem rows in the list and ignores every other row type.
     */
    private fun countScoreItems(scoreItemList: List<ContentItem>): Int = scoreItemList.asSequence().mapNotNull {
        if (it is ScoreItem) {
            return@mapNotNull it
        }
        return@mapNotNull null
    }.count()

    fun translate(response: SportsTopResponse.BasketWorldCupSection?): List<ContentItem> {
        response ?: return emptyList()

        // TitleLine
        // Schedule & Score
        val contents = mutableListOf<ContentItem>()
        contents += translateGameList(response)
        // Shotcut
        contents += translateShortcut(response)

        // With no game or shortcut rows the result is empty, and no title line is added either.
        if (contents.isNotEmpty()) {
            contents.addAll(0, translateTitleLine(response))
            // Adds a closing SimpleModel unless the list already ends with the shortcut links.
            if (contents.last() !is LinkListModel) {
                contents += SimpleModel()
            }
        }
        return contents
    }
}
