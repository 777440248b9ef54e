/*
 * Turns a Uri, an Intent or a list sub-item into one of the DeepLink model types. fromUri sends
 * https links to a web link and sends the custom scheme or an empty scheme through buildFromUri,
 * which chooses the type by host. fromIntent chooses by the link_type extra, and fromItem tries
 * the item's image as a URI before falling back to an open-tab link.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import android.content.Intent
import android.net.Uri
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLink
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkOpenTab
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToGameDetail
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToSetting
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToTab
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToWeb
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MultiItemContainer
import app.links.StringUtils

class DeepLinkTranslator {
    companion object {
        private fun buildFromUri(
            uri: Uri
        ): DeepLink {
            val link = StringUtils.nullToEmpty(uri.host)
            val result: DeepLink
            // The host chooses the link type; an unknown or missing host falls through to
            // DeepLinkToTab.
            result = when (link) {
                "toGameDetail" -> {
                    DeepLinkToGameDetail(uri)
                }
                "openTab" -> {
                    DeepLinkOpenTab(uri, false)
                }
                "toWeb" -> {
                    DeepLinkToWeb(uri, false)
                }
                "toSetting" -> {
                    DeepLinkToSetting(uri)
                }
                else -> {
                    DeepLinkToTab(uri, false)
                }
            }
            // The appfr query parameter is recorded on every link that buildFromUri builds.
            result.setAppFrom(StringUtils.nullToEmpty(uri.getQueryParameter("appfr")))
            return result
        }

        fun fromIntent(intent: Intent): DeepLink {
            // Intents with no link_type, or an unknown one, become a tab link that is flagged as
            // coming from an intent.
            return when(intent.getStringExtra("link_type")) {
                "toSetting" -> DeepLinkToSetting(intent)
                "toWeb" -> DeepLinkToWeb(intent, false)
                else -> {
                    val link = DeepLinkToTab(intent, false)
                    link.setFromIntent(true)
                    link
                }
            }
        }

        @JvmStatic
        fun fromItem(item: MultiItemContainer.SubItem): DeepLink {
            // Only items whose key starts with "top" and that have an image are tried as URIs;
            // when fromUri returns null, the item falls back to the open-tab link.
            if (item.key?.startsWith("top") == true) {
                if (!item.image.isNullOrEmpty()) {
                    val uri = Uri.parse(item.image)
                    fromUri(uri)?.let {
                        return it
                    }
                }
            }
            val link = DeepLinkOpenTab()
            link.setKey(item.key)
            link.title = item.title
            return link
        }

        @JvmStatic
        fun fromUri(uri: Uri): DeepLink? {
            // A Uri without a scheme gives null; for https the whole URI string goes to
            // DeepLinkToWeb.
            val scheme = uri.scheme ?: return null
            return when {
                "https" == scheme -> return DeepLinkToWeb(uri.toString(), false)
                "yj-sports-sportsnavi" == scheme || scheme.isEmpty() -> return buildFromUri(uri)
                else -> null
            }
        }
    }
}
