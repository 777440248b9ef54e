/*
 * Builds the Intent for opening a URL. The caller optionally chains setExternal and setClearTop,
 * then calls toIntent, which picks an ACTION_VIEW intent for external URLs and a
 * YJSSWebViewActivity intent otherwise. Both flags must be set before toIntent, and each call
 * builds a new Intent from the current flags.
 */
package app.links

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.YJSSWebViewActivity

class WebIntentBuilder @JvmOverloads constructor(
    private val url: String,
    private val isDirectLink: Boolean = false
) {
    private var clearTopFlag: Boolean = false
    private var externalFlag: Boolean = false

    private fun buildIntent(activity: Activity): Intent {
        return if (externalFlag || ExternalUrlMatcher(url).isExternalUrl) {
            createViewIntent(url)
        } else if (activity.getString(R.string.menu_copyright_url) == url) {
            return YJSSWebViewActivity.newIntent(activity, url, false)
        } else {
            return YJSSWebViewActivity.newIntent(activity, url, true)
        }
    }

    private fun createViewIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    fun toIntent(activity: Activity): Intent {
        val intent = buildIntent(activity)
        if (clearTopFlag) {
            // Assignment replaces any flags the intent already had instead of adding to them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // This extra is added to the ACTION_VIEW intent and the in-app intent alike.
        intent.putExtra("extra_direct_link", isDirectLink)
        return intent
    }

    fun setExternal(): WebIntentBuilder {
        externalFlag = true
        return this
    }

    fun setClearTop(): WebIntentBuilder {
        clearTopFlag = true
        return this
    }
}
