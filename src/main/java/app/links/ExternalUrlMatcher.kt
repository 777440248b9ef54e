/*
 * Decides whether a URL should leave the app for an outside handler by OR-ing ten matchers, each
 * built afresh on every read. Evaluation stops at the first match, so the order only changes how
 * many matchers run. WebIntentBuilder uses the result to choose an ACTION_VIEW intent.
 */
package app.links

import jp.co.weltalin.android.sports.sportsnavi.frontend.game.JLeagueTicketUrl

class ExternalUrlMatcher(private val url: String?) {

    /**
     * 外部ブラウザで開くべきURLかどうかを判定します。
     */
    val isExternalUrl: Boolean
        get() = JLeagueTicketUrl(url).isJLeagueTicketUrl() ||
                SportsUrlMatcher(url).isSportsUrl ||
                BasketballUrlMatcher(url).isBasketballUrl ||
                BleagueTicketUrlMatcher(url).isBleagueTicketUrl ||
                Tokyo2020UrlMatcher(url).isTokyo2020Url ||
                GenericUrlMatcher(url).isGenericUrl ||
                BaseballUrlMatcher(url).isBaseballUrl ||
                LineAppUrlMatcher(url).isLineAppUrl ||
                PrivacyUrlMatcher(url).isPrivacyUrl ||
                EbookUrlMatcher(url).isEbookUrl
}
