/*
 * isNpbNewsEnabled passes true as the default, so a fresh install reads true until
 * setNpbNewsEnabled stores false. Both methods use the same file name and key.
 */
package app.data

import android.content.Context
import prefs.PrefsHelper

/**
 * Flag of the NPB news deep-link promotion. It is on until cleared.
 */
object DeepLinkPromotionPrefs {
    private const val PREFS_NAME = "deepLinkPromotion"
    private const val KEY_NPB_NEWS = "npbNewsEnabled"

    @JvmStatic
    fun isNpbNewsEnabled(context: Context): Boolean =
        PrefsHelper.getBoolean(context, PREFS_NAME, KEY_NPB_NEWS, true)

    @JvmStatic
    fun setNpbNewsEnabled(context: Context, enabled: Boolean) {
        PrefsHelper.putBoolean(context, PREFS_NAME, KEY_NPB_NEWS, enabled).apply()
    }
}
