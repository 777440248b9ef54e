/*
 * Describes the JSON of a sports top-page response, which Gson deserializes into the nested
 * classes here. Data enters at resultSet, which holds three paging counts and one Result object.
 * Result has one property per page module: headline, notices, pickups, columns, shortcuts and
 * tournament blocks. All properties except the medal counts are nullable, so a module missing from
 * the JSON becomes null, and callers null-check each step of resultSet?.result?.module. JSON key
 * names live in the companion constants, and several of them are shared by many classes.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Adds only resultSet to whatever ArticleEntities carries; every page module is reached through
 * it.
 */
class SportsTopResponse : ArticleEntities() {
    @Expose
    @SerializedName(RESULT_SET)
    var resultSet: ResultSet? = null

    class ResultSet {
        /**
         * The three counts are kept as strings. Gson's string reading also accepts a JSON number,
         * so 10 and "10" both give "10", and callers must parse the value before doing arithmetic.
         */
        @Expose
        @SerializedName(TOTAL_RESULTS_AVAILABLE)
        var totalResultsAvailable: String? = null

        @Expose
        @SerializedName(TOTAL_RESULTS_RETURNED)
        var totalResultsReturned: String? = null

        @Expose
        @SerializedName(FIRST_RESULT_POSITION)
        var firstResultPosition: String? = null

        /**
         * This is the single object that holds all page modules; it is null when the Result key is
         * absent.
         */
        @Expose
        @SerializedName(RESULT)
        var result: SportsResult? = null
    }

    /**
     * Each module is a separate nullable property keyed by a companion constant. A module left out
     * of the JSON stays null, so code that walks the modules must skip nulls rather than assume a
     * fixed set.
     */
    class SportsResult {
        @Expose
        @SerializedName(HEAD_LINE)
        var headline: HeadlineItem? = null

        @Expose
        @SerializedName(NOTICE)
        var notice: NoticeItem? = null

        @Expose
        @SerializedName(PICKUP_LIVE)
        var pickupLive: PickupLiveSection? = null

        @Expose
        @SerializedName(PICKUP_GAME)
        var pickupGame: PickupGameSection? = null

        @Expose
        @SerializedName(PICKUP_ARCHIVE)
        var pickupArchive: PickupArchiveSection? = null

        @Expose
        @SerializedName(LIMITED_COLUMN)
        var limitedColumn: LimitedColumnItem? = null

        @Expose
        @SerializedName(SPECIAL_CONTENTS)
        var specialcontents: SpecialContentsSection? = null

        @Expose
        @SerializedName(HEAD)
        var head: HeadItem? = null

        @Expose
        @SerializedName(EVENT_SHEDULE)
        var eventSchedule: EventScheduleSection? = null

        @Expose
        @SerializedName(WBC)
        var wbc: WbcSection? = null

        @Expose
        @SerializedName(OLYMPIC)
        var olympic: OlympicSection? = null

        @Expose
        @SerializedName(EDITOR_PICKUP)
        var editorPickup: EditorPickupSection? = null

        @Expose
        @SerializedName(FIFA_WORLD_CUP)
        var fifaWorldCup: FifaWorldCupSection? = null

        @Expose
        @SerializedName(RUGBY_WORLD_CUP)
        var rugbyWorldCup: RugbyWorldCupSection? = null

        @Expose
        @SerializedName(BASKET_WORLD_CUP)
        var basketballWorldCup: BasketWorldCupSection? = null

        @Expose
        @SerializedName(PRTEXT)
        var prText: PrTextItem? = null

        /**
         * Shortcut and SecondShortcut both parse as ShortcutSection, so a change to that class
         * alters both blocks.
         */
        @Expose
        @SerializedName(SHORTCUT)
        var shortcut: ShortcutSection? = null

        @Expose
        @SerializedName(SECOND_SHORTCUT)
        var secondShortcut: ShortcutSection? = null
    }

    /**ヘッドラインの集合*/
    class HeadlineItem {
        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null

        /**
         * imageUrl and imageLinkUrl come from separate keys and are independent of each other and
         * of url.
         */
        @Expose
        @SerializedName(IMAGE_URL)
        var imageUrl: String? = null

        @Expose
        @SerializedName(IMAGE_LINK_URL)
        var imageLinkUrl: String? = null

        @Expose
        @SerializedName(MEDIA_NAME)
        var mediaName: String? = null
    }

    /**
     * Maps the same five keys as ItemDetail. PickupGameSection and OlympicPickupGameSection list
     * this type, while PickupLiveSection lists ItemDetail, so a field added to one type is not
     * read by the sections using the other.
     */
    class ItemHeadline {
        @Expose
        @SerializedName(ITEM_ID)
        var itemId: String? = null

        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(SUBTITLE)
        var subTitle: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null

        @Expose
        @SerializedName(LABEL_TYPE)
        var labelType: String? = null
    }

    /**
     * Within this file, only PickupLiveSection uses this type.
     */
    class ItemDetail {
        @Expose
        @SerializedName(ITEM_ID)
        var itemId: String? = null

        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(SUBTITLE)
        var subTitle: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null

        @Expose
        @SerializedName(LABEL_TYPE)
        var labelType: String? = null
    }

    /**お知らせ*/
    class NoticeItem {
        /**
         * Maps the same three keys as PrTextItem, but the two types are separate, so a field added
         * here is not read for PRText.
         */
        @Expose
        @SerializedName(TYPE)
        var type: String? = null

        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null
    }

    class PrTextItem {
        @Expose
        @SerializedName(TYPE)
        var type: String? = null

        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null
    }

    /**ライブ中のハイライト*/
    class PickupLiveSection {
        /**
         * Defaults to an empty list, which Gson leaves in place when the Live key is absent. An
         * explicit JSON null still overwrites it with null, so the nullable type must be checked.
         */
        @Expose
        @SerializedName(LIVE)
        var live: List<ItemDetail>? = listOf()
    }

    /**注目カード*/
    class PickupGameSection {
        /**
         * Unlike live, this starts as null, so an absent Game key gives null rather than an empty
         * list.
         */
        @Expose
        @SerializedName(GAME)
        var game: List<ItemHeadline>? = null
    }

    /**注目アーカイブ*/
    class PickupArchiveSection {
        /**
         * Archive entries use ArticleItem, a type declared outside this class.
         */
        @Expose
        @SerializedName(PICKUP)
        var pickup: List<ArticleItem>? = null
    }

    /**編集部ピックアップ*/
    class EditorPickupSection {
        /**
         * The Pickup key feeds four differently named properties, here and in
         * PickupArchiveSection, EventScheduleSection and PickupArticleSection, each with its own
         * element type. The shared PICKUP constant ties all four to one key name.
         */
        @Expose
        @SerializedName(PICKUP)
        var editorPickup: List<PickupItem>? = null
    }

    /**イベントスケジュール*/
    class EventScheduleSection {
        @Expose
        @SerializedName(MODULE_TITLE)
        var moduleTitle: String? = null

        /**
         * The entries come from the Pickup key, not from an EventSchedule key; only the title
         * comes from ModuleTitle.
         */
        @Expose
        @SerializedName(PICKUP)
        var eventSchedule: List<TitleLineItem>? = null
    }

    /**編集部ピックアップ、項目*/
    class PickupItem {
        /**
         * EditorPickupSection and PickupArticleSection share this type, so both read the same five
         * keys.
         */
        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null

        @Expose
        @SerializedName(IMAGE_URL)
        var imageUrl: String? = null

        @Expose
        @SerializedName(LABEL_TYPE)
        var labelType: String? = null

        @Expose
        @SerializedName(SUBTITLE)
        var subTitle: String? = null
    }

    /**限定コラム*/
    class LimitedColumnItem {
        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(SUBTITLE)
        var subTitle: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null

        @Expose
        @SerializedName(IMAGE_URL)
        var imageUrl: String? = null
    }

    /**特集コンテンツ一覧*/
    class SpecialContentsSection {
        /**
         * This is null when ContentsList is absent.
         */
        @Expose
        @SerializedName(CONTENTS_LIST)
        var contentsList: List<ContentItem>? = null
    }

    /**
     * This class is bound through its constructor with no defaults, so every instance receives all
     * three values, and each may be null. TitleLine, GameList and Shortcut recur in the world cup
     * sections; here they parse as their Duplicate types.
     */
    class WbcSection(
            @Expose
            @SerializedName(TITLE_LINE)
            val titleLine: TitleLineDuplicate?,

            @Expose
            @SerializedName(GAME_LIST)
            val gameList: GameListDuplicate?,

            @Expose
            @SerializedName(SHORTCUT)
            val shortcut: ShortcutDuplicate?
    )

    /**特集コンテンツ一覧、項目*/
    class ContentItem {
        /**
         * Reads the same keys as PickupItem, minus LabelType.
         */
        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null

        @Expose
        @SerializedName(IMAGE_URL)
        var imageUrl: String? = null

        @Expose
        @SerializedName(SUBTITLE)
        var subTitle: String? = null
    }

    /**Head*/
    class HeadItem {
        @Expose
        @SerializedName(GENRE)
        var genre: String? = null

        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null
    }

    /**TitleLine*/
    class TitleLineItem {
        /**
         * This is the element type of EventScheduleSection's list, and it adds LabelType to the
         * three keys of HeadItem.
         */
        @Expose
        @SerializedName(LABEL_TYPE)
        var labelType: String? = null

        @Expose
        @SerializedName(GENRE)
        var genre: String? = null

        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null
    }

    /**
     * These are the entries of ShortcutSection, used for both Shortcut and SecondShortcut. Unlike
     * ShortcutItem.Entry, they also carry Id and Menu.
     */
    class MenuItem2 {
        @Expose
        @SerializedName(ID)
        var id: String? = null

        @Expose
        @SerializedName(MENU)
        var menu: String? = null

        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        @Expose
        @SerializedName(URL)
        var url: String? = null

        @Expose
        @SerializedName(TYPE)
        var type: String? = null
    }

    /**ショートカット*/
    class ShortcutSection {
        /**
         * The JSON key is Item here as in ShortcutItem, so the same key yields MenuItem2 here and
         * Entry there.
         */
        @Expose
        @SerializedName(ITEM)
        var item: List<MenuItem2>? = null
    }

    /**
     * Here Shortcut parses as ShortcutItem, not ShortcutSection.
     */
    class OlympicSection(
            @SerializedName(HEADER_TITLE)
            val headerTitle: String?,

            @Expose
            @SerializedName(MEDAL)
            val medal: MedalSection?,

            @Expose
            @SerializedName(PICKUP_ARTICLE)
            val pickupArticle: PickupArticleSection?,

            @Expose
            @SerializedName(PICKUP_GAME)
            val pickupGame: OlympicPickupGameSection?,

            @Expose
            @SerializedName(SHORTCUT)
            val shortcut: ShortcutItem?
    )

    /**
     * Fifa, Rugby and Basket share the TitleLine, GameList and Shortcut keys but differ in types.
     * Only Fifa takes Shortcut for Shortcut, while Rugby and Basket take ShortcutItem. Only Basket
     * takes GameListSection for GameList.
     */
    class FifaWorldCupSection(
            @Expose
            @SerializedName(TITLE_LINE)
            val titleLine: TitleLine?,

            @Expose
            @SerializedName(GAME_LIST)
            val gameList: GameList?,

            @Expose
            @SerializedName(SHORTCUT)
            val shortcut: Shortcut?
    )

    /**
     * The tournament sections declare their properties in the constructor with no defaults. Gson
     * therefore finds no no-argument constructor, allocates the object without running one, and
     * sets the properties by reflection, so an absent key stays null.
     */
    class RugbyWorldCupSection(
            @Expose
            @SerializedName(TITLE_LINE)
            val titleLine: TitleLine?,

            @Expose
            @SerializedName(GAME_LIST)
            val gameList: GameList?,

            @Expose
            @SerializedName(SHORTCUT)
            val shortcut: ShortcutItem?
    )

    /**
     * GameList parses as GameListSection here, so the games and schedule link are read in this
     * section.
     */
    class BasketWorldCupSection(
            @Expose
            @SerializedName(TITLE_LINE)
            val titleLine: TitleLine?,

            @Expose
            @SerializedName(GAME_LIST)
            val gameList: GameListSection?,

            @Expose
            @SerializedName(SHORTCUT)
            val shortcut: ShortcutItem?
    )

    /**
     * Shortcut links of a tournament section, typed (unlike the plain Shortcut): each has a
     * title, a type and a url.
     */
    class ShortcutItem {
        // List elements are nullable, because a null inside the JSON Item array becomes a null
        // entry; iterate with a null check.
        @Expose
        @SerializedName(ITEM)
        var itemList: List<Entry?>? = null

        class Entry {
            @Expose
            @SerializedName(TITLE)
            var title: String? = null

            @Expose
            @SerializedName(TYPE)
            var type: String? = null

            @Expose
            @SerializedName(URL)
            var url: String? = null
        }
    }

    /**
     * The Basket world cup game list: like GameList, plus the schedule link.
     */
    class GameListSection {
        /**
         * Games, GameInfo and ScheduleDetail use literal key strings, not companion constants, so
         * editing a constant does not rename them; only Title goes through a constant.
         */
        @Expose
        @SerializedName(TITLE)
        var title: String? = null

        /**
         * Starts as an empty list, which is kept when Games is absent; individual elements may
         * still be null.
         */
        @Expose
        @SerializedName("Games")
        var games: List<GameDetailResponse.GameSection?>? = emptyList()

        @Expose
        @SerializedName("GameInfo")
        var gameInfo: String? = null

        @Expose
        @SerializedName("ScheduleDetail")
        var scheduleDetail: ScheduleDetail? = null
    }

    /**オリンピック: メダル数*/
    class MedalSection {
        /**
         * Each count is a primitive Int starting at 0. When a key is absent or its value is JSON
         * null, Gson skips setting the primitive, so the count stays 0 and a zero count and a
         * missing one read the same.
         */
        @Expose
        @SerializedName("Gold")
        var gold: Int = 0

        @Expose
        @SerializedName("Silver")
        var silver: Int = 0

        @Expose
        @SerializedName("Bronze")
        var bronze: Int = 0

        @Expose
        @SerializedName(URL)
        var url: String? = null
    }

    /**オリンピック: ピックアップ記事*/
    class PickupArticleSection {
        @Expose
        @SerializedName(PICKUP)
        var pickup: List<PickupItem>? = null
    }

    /**オリンピック: 注目競技*/
    class OlympicPickupGameSection {
        /**
         * Has the same shape as PickupGameSection, but is read from the Game key inside the
         * Olympic block.
         */
        @Expose
        @SerializedName(GAME)
        var game: List<ItemHeadline>? = null
    }

    /**
     * Holds the JSON key names for the classes above, except the literal keys in GameListSection
     * and MedalSection. Keys such as TITLE, URL, PICKUP and SHORTCUT are shared by many classes,
     * so editing one renames that key everywhere it is used.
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

        /**
         * ID and MENU are read only by MenuItem2, and ITEM_ID only by ItemHeadline and ItemDetail.
         */
        private const val ID = "Id"
        private const val MENU = "Menu"
        private const val ITEM_ID = "ItemId"
        private const val TITLE = "Title"
        private const val URL = "Url"
        private const val TYPE = "Type"
    }

}
