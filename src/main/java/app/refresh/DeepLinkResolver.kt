/*
 * Turns an activity's launch intent, a Uri or a URI string into an optional DeepLink, and reports
 * whether one is present and valid.
 */
package app.refresh

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.co.weltalin.android.sports.sportsnavi.SportsPushService
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLink
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.DeepLinkTranslator

class DeepLinkResolver {
    val link: DeepLink?

    constructor(activity: Activity) {
        val intent = activity.intent
        val data = intent.data
        val action = intent.action
        link = when {
            "jp.co.weltalin.pushpf.OPEN" == action -> {
                SportsPushService.handleOpenIntent(activity, intent)
                DeepLinkTranslator.fromIntent(intent)
            }
            // A view intent without data, or any other action, leaves link null.
            Intent.ACTION_VIEW == action && data != null -> DeepLinkTranslator.fromUri(data)
            else -> null
        }
    }

    constructor(uri: Uri) {
        link = DeepLinkTranslator.fromUri(uri)
    }

    constructor(uri: String) : this(Uri.parse(uri))

    val isValid: Boolean
        get() = link?.isValid() ?: false

    fun hasLink(): Boolean = link != null
}
