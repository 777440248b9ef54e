/*
 * Links the privacy policy agreement SDK to the top screen. The constructor hands
 * PrivacyPolicyAgreement.s an e_2 implementation: its b opens a web page in the app's web screen,
 * its d forwards events to CustomEventTracker, and its a and c do nothing. syncPrivacyPolicy
 * passes the logged-in user's identifier and access token to PrivacyPolicyAgreement.g.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.top

import android.net.Uri
import app.links.WebIntentBuilder
import app.push.LoginHelper
import app.tracking.CustomEventTracker
import java.util.HashMap
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.e_2

class PrivacyPolicyHelper(
    private val topActivity: TopActivity,
) {

    init {
        PrivacyPolicyAgreement.s(object : e_2 {
            override fun a() {
            }

            // When shouldOpen is true, builds the page address with success and cancel return
            // addresses that both point back to the top tab, adds a fixed use-case code, and opens
            // the page from topActivity.
            override fun b(shouldOpen: Boolean) {
                if (!shouldOpen || "https://id.example/federation/promotion/start".isEmpty()) {
                    return
                }
                val webUrl = Uri.parse("https://id.example/federation/promotion/start")
                    .buildUpon()
                    .appendQueryParameter("successUrl", "yj-sports-sportsnavi://toTab?genre_id=top")
                    .appendQueryParameter("cancelUrl", "yj-sports-sportsnavi://toTab?genre_id=top")
                    .appendQueryParameter("useCaseCode", "01-yj-pp_modal-sports_app")
                    .build().toString()
                topActivity.startActivity(
                    WebIntentBuilder(webUrl)
                        .toIntent(topActivity)
                )
            }

            override fun c(isVisible: Boolean) {
            }

            // The event name and its data map are passed on unchanged, using a new tracker for
            // each call.
            override fun d(event: String, data: HashMap<String, String>) {
                val tracker = CustomEventTracker(topActivity)
                tracker.sendCustomEvent(event, data)
            }
        })
    }

    /**
     * Nothing is sent for logged-out users.
     */
    fun syncPrivacyPolicy(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            // ログイン中ならプライバシーポリシーに関するデータ同期
            val guid = LoginHelper.getUserIdentifier(topActivity)
            val accessToken = LoginHelper.getAccessToken(topActivity)
            if (guid.isNullOrEmpty() || accessToken.isNullOrEmpty()) {
                // GUIDとAccessTokenがなければ同期を取らない
                return
            }
            PrivacyPolicyAgreement.g(guid, accessToken)
        }
    }
}
