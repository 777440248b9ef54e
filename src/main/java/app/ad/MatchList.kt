package app.ad

/**
 * 試合リスト画面の model
 */
data class MatchList(
    val matchItemList: List<MatchItem>,
    val sideNavigation: GameSideNavigation?,
    val topNavigation: GameTopNavigation?,
    val header: MatchListHeader?
)
