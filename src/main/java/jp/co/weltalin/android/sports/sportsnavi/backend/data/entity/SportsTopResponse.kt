package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import annotation.Serializable
import annotation.SerialName

/**
 * Root of the sports top payload. Every property below is nullable, so callers must null-check
 * each level from resultSet down to the section they read.
 */
class SportsTopResponse : ArticleEntities() {
    @Serializable
    @SerialName(RESULT_SET)
    var resultSet: ResultSet? = null

    class ResultSet {
        /**
         * The counts and position arrive as strings, not numbers. Parse them before any
         * arithmetic, and handle null or text that is not numeric.
         */
        @Serializable
        @SerialName(TOTAL_RESULTS_AVAILABLE)
        var totalResultsAvailable: String? = null

        @Serializable
        @SerialName(TOTAL_RESULTS_RETURNED)
        var totalResultsReturned: String? = null

        @Serializable
        @SerialName(FIRST_RESULT_POSITION)
        var firstResultPosition: String? = null

        @Serializable
        @SerialName(RESULT)
        var result: SportsResult? = null
    }

    /**
     * Each property maps one JSON key to one section. The property name need not match the key:
     * renaming a property leaves the mapping intact, but editing a constant changes which key is
     * read.
     */
    class SportsResult {
        @Serializable
        @SerialName(HEAD_LINE)
        var headline: HeadlineItem? = null

        @Serializable
        @SerialName(NOTICE)
        var notice: NoticeItem? = null

        @Serializable
        @SerialName(PICKUP_LIVE)
        var pickupLive: PickupLiveSection? = null

        /**
         * The same PickupGame key is also read inside OlympicSection as OlympicPickupGameSection.
         * The shape parsed depends on where the key is nested.
         */
        @Serializable
        @SerialName(PICKUP_GAME)
        var pickupGame: PickupGameSection? = null

        @Serializable
        @SerialName(PICKUP_ARCHIVE)
        var pickupArchive: PickupArchiveSection? = null

        @Serializable
        @SerialName(LIMITED_COLUMN)
        var limitedColumn: LimitedColumnItem? = null

        @Serializable
        @SerialName(SPECIAL_CONTENTS)
        var specialcontents: SpecialContentsSection? = null

        @Serializable
        @SerialName(HEAD)
        var head: HeadItem? = null

        @Serializable
        @SerialName(EVENT_SHEDULE)
        var eventSchedule: EventScheduleSection? = null

        @Serializable
        @SerialName(WBC)
        var wbc: WbcSection? = null

        @Serializable
        @SerialName(OLYMPIC)
        var olympic: OlympicSection? = null

        @Serializable
        @SerialName(EDITOR_PICKUP)
        var editorPickup: EditorPickupSection? = null

        @Serializable
        @SerialName(FIFA_WORLD_CUP)
        var fifaWorldCup: FifaWorldCupSection? = null

        @Serializable
        @SerialName(RUGBY_WORLD_CUP)
        var rugbyWorldCup: RugbyWorldCupSection? = null

        @Serializable
        @SerialName(BASKET_WORLD_CUP)
        var basketballWorldCup: BasketWorldCupSection? = null

        @Serializable
        @SerialName(PRTEXT)
        var prText: PrTextItem? = null

        /**
         * Shortcut and SecondShortcut both parse into ShortcutSection, so a change to that class
         * affects both.
         */
        @Serializable
        @SerialName(SHORTCUT)
        var shortcut: ShortcutSection? = null

        @Serializable
        @SerialName(SECOND_SHORTCUT)
        var secondShortcut: ShortcutSection? = null
    }

    /**ヘッドラインの集合*/
    class HeadlineItem {
        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null

        @Serializable
        @SerialName(IMAGE_URL)
        var imageUrl: String? = null

        @Serializable
        @SerialName(IMAGE_LINK_URL)
        var imageLinkUrl: String? = null

        @Serializable
        @SerialName(MEDIA_NAME)
        var mediaName: String? = null
    }

    /**
     * This has the same fields and keys as ItemDetail but is a separate type. Here pickupGame uses
     * ItemHeadline and pickupLive uses ItemDetail, so an edit to one class is not reflected in the
     * other.
     */
    class ItemHeadline {
        @Serializable
        @SerialName(ITEM_ID)
        var itemId: String? = null

        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(SUBTITLE)
        var subTitle: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null

        @Serializable
        @SerialName(LABEL_TYPE)
        var labelType: String? = null
    }

    class ItemDetail {
        @Serializable
        @SerialName(ITEM_ID)
        var itemId: String? = null

        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(SUBTITLE)
        var subTitle: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null

        @Serializable
        @SerialName(LABEL_TYPE)
        var labelType: String? = null
    }

    /**お知らせ*/
    class NoticeItem {
        /**
         * NoticeItem and PrTextItem have the same shape but are read from different keys, Notice
         * and PRText.
         */
        @Serializable
        @SerialName(TYPE)
        var type: String? = null

        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null
    }

    class PrTextItem {
        @Serializable
        @SerialName(TYPE)
        var type: String? = null

        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null
    }

    /**ライブ中のハイライト*/
    class PickupLiveSection {
        /**
         * Unlike the other lists, this defaults to an empty list rather than null. The type is
         * still nullable, so callers should keep the null check.
         */
        @Serializable
        @SerialName(LIVE)
        var live: List<ItemDetail>? = listOf()
    }

    /**注目カード*/
    class PickupGameSection {
        @Serializable
        @SerialName(GAME)
        var game: List<ItemHeadline>? = null
    }

    /**注目アーカイブ*/
    class PickupArchiveSection {
        /**
         * Pickup is also the key in EditorPickupSection and EventScheduleSection, each with a
         * different element type. The enclosing section decides which type is parsed.
         */
        @Serializable
        @SerialName(PICKUP)
        var pickup: List<ArticleItem>? = null
    }

    /**編集部ピックアップ*/
    class EditorPickupSection {
        @Serializable
        @SerialName(PICKUP)
        var editorPickup: List<PickupItem>? = null
    }

    /**イベントスケジュール*/
    class EventScheduleSection {
        @Serializable
        @SerialName(MODULE_TITLE)
        var moduleTitle: String? = null

        /**
         * The property name differs from its key: this list is read from Pickup, not
         * EventSchedule.
         */
        @Serializable
        @SerialName(PICKUP)
        var eventSchedule: List<TitleLineItem>? = null
    }

    /**編集部ピックアップ、項目*/
    class PickupItem {
        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null

        @Serializable
        @SerialName(IMAGE_URL)
        var imageUrl: String? = null

        @Serializable
        @SerialName(LABEL_TYPE)
        var labelType: String? = null

        @Serializable
        @SerialName(SUBTITLE)
        var subTitle: String? = null
    }

    /**限定コラム*/
    class LimitedColumnItem {
        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(SUBTITLE)
        var subTitle: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null

        @Serializable
        @SerialName(IMAGE_URL)
        var imageUrl: String? = null
    }

    /**特集コンテンツ一覧*/
    class SpecialContentsSection {
        @Serializable
        @SerialName(CONTENTS_LIST)
        var contentsList: List<ContentItem>? = null
    }

    /**
     * This class is bound through its constructor with no defaults, so every instance receives all
     * three values, and each may be null. TitleLine, GameList and Shortcut recur in the world cup
     * sections with a different type each time.
     */
    class WbcSection(
            @Serializable
            @SerialName(TITLE_LINE)
            val titleLine: TitleLineDuplicate?,

            @Serializable
            @SerialName(GAME_LIST)
            val gameList: GameListDuplicate?,

            @Serializable
            @SerialName(SHORTCUT)
            val shortcut: ShortcutDuplicate?
    )

    /**特集コンテンツ一覧、項目*/
    class ContentItem {
        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null

        @Serializable
        @SerialName(IMAGE_URL)
        var imageUrl: String? = null

        @Serializable
        @SerialName(SUBTITLE)
        var subTitle: String? = null
    }

    /**Head*/
    class HeadItem {
        @Serializable
        @SerialName(GENRE)
        var genre: String? = null

        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null
    }

    /**TitleLine*/
    class TitleLineItem {
        @Serializable
        @SerialName(LABEL_TYPE)
        var labelType: String? = null

        @Serializable
        @SerialName(GENRE)
        var genre: String? = null

        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null
    }

    class MenuItem2 {
        @Serializable
        @SerialName(ID)
        var id: String? = null

        @Serializable
        @SerialName(MENU)
        var menu: String? = null

        @Serializable
        @SerialName(TITLE)
        var title: String? = null

        @Serializable
        @SerialName(URL)
        var url: String? = null

        @Serializable
        @SerialName(TYPE)
        var type: String? = null
    }

    /**ショートカット*/
    class ShortcutSection {
        @Serializable
        @SerialName(ITEM)
        var item: List<MenuItem2>? = null
    }

    /**
     * Here Shortcut parses as ShortcutItem2, not ShortcutSection.
     */
    class OlympicSection(
            @SerialName(HEADER_TITLE)
            val headerTitle: String?,

            @Serializable
            @SerialName(MEDAL)
            val medal: MedalSection?,

            @Serializable
            @SerialName(PICKUP_ARTICLE)
            val pickupArticle: PickupArticleSection?,

            @Serializable
            @SerialName(PICKUP_GAME)
            val pickupGame: OlympicPickupGameSection?,

            @Serializable
            @SerialName(SHORTCUT)
            val shortcut: ShortcutItem2?
    )

    /**
     * This uses the same three keys as WbcSection, each mapped to its own type.
     */
    class FifaWorldCupSection(
            @Serializable
            @SerialName(TITLE_LINE)
            val titleLine: TitleTitleLineDummy?,

            @Serializable
            @SerialName(GAME_LIST)
            val gameList: GameList?,

            @Serializable
            @SerialName(SHORTCUT)
            val shortcut: Shortcut?
    )

    class RugbyWorldCupSection(
            @Serializable
            @SerialName(TITLE_LINE)
            val titleLine: TitleLineSection2?,

            @Serializable
            @SerialName(GAME_LIST)
            val gameList: GameListSection2?,

            @Serializable
            @SerialName(SHORTCUT)
            val shortcut: ShortcutItem3?
    )

    class BasketWorldCupSection(
            @Serializable
            @SerialName(TITLE_LINE)
            val titleLine: TitleLineSection?,

            @Serializable
            @SerialName(GAME_LIST)
            val gameList: GameListSection?,

            @Serializable
            @SerialName(SHORTCUT)
            val shortcut: ShortcutItem?
    )

    /**
     * Keys are matched exactly, including case: ResultSet and Result start upper case, while the
     * totalResults and firstResultPosition keys start lower case. Because these constants are
     * private, only this class and its nested classes can use them.
     */
    companion object {
        private const val RESULT_SET = "ResultSet"
        private const val TOTAL_RESULTS_AVAILABLE = "totalResultsAvailable"
        private const val TOTAL_RESULTS_RETURNED = "totalResultsReturned"
        private const val FIRST_RESULT_POSITION = "firstResultPosition"
        private const val RESULT = "Result"
        private const val HEAD_LINE = "Headline"
        private const val HEADER_TITLE = "HeaderTitle"
        private const val NOTICE = "Notice"
        private const val PICKUP_LIVE = "PickupLive"
        private const val PICKUP_GAME = "PickupGame"
        private const val PICKUP_ARCHIVE = "PickupArchive"
        private const val LIMITED_COLUMN = "LimitedColumn"
        private const val SPECIAL_CONTENTS = "SpecialContents"
        private const val HEAD = "Head"
        private const val EVENT_SHEDULE = "EventSchedule"
        private const val WBC = "Wbc"
        private const val OLYMPIC = "Olympic"
        private const val EDITOR_PICKUP = "EditorPickup"
        private const val FIFA_WORLD_CUP = "FifaWorldCup"
        private const val RUGBY_WORLD_CUP = "RugbyWorldCup"
        private const val BASKET_WORLD_CUP = "BasketWorldCup"
        private const val PRTEXT = "PRText"
        private const val MEDAL = "Medal"
        private const val PICKUP = "Pickup"
        private const val PICKUP_ARTICLE = "PickupArticle"
        private const val LIVE = "Live"
        private const val GAME = "Game"
        private const val CONTENTS_LIST = "ContentsList"
        private const val TITLE_LINE = "TitleLine"
        private const val SUBTITLE = "SubTitle"
        private const val LABEL_TYPE = "LabelType"
        private const val GAME_LIST = "GameList"
        private const val SHORTCUT = "Shortcut"
        private const val ITEM = "Item"
        private const val MODULE_TITLE = "ModuleTitle"
        private const val GENRE = "Genre"
        private const val IMAGE_URL = "ImageUrl"
        private const val IMAGE_LINK_URL = "ImageLinkUrl"
        private const val MEDIA_NAME = "MediaName"
        private const val SECOND_SHORTCUT = "SecondShortcut"

        private const val ID = "Id"
        private const val MENU = "Menu"
        private const val ITEM_ID = "ItemId"
        private const val TITLE = "Title"
        private const val URL = "Url"
        private const val TYPE = "Type"
    }

}
