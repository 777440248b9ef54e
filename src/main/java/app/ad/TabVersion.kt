/*
 * Holds a tab configuration version string, either passed in or read from the tabConfig
 * preferences, and compares it with another version. Versions "0" and "1" mark hidden and visible
 * tabs, and save never stores them.
 */
package app.ad

import android.content.Context
import prefs.PrefsHelper

class TabVersion {
    val version: String

    constructor(version: String) {
        this.version = version
    }

    constructor(context: Context) {
        // If nothing is stored, the version is an empty string, which is neither hidden nor
        // visible.
        this.version = PrefsHelper.getString(context, "tabConfig", "tabVersion", "") ?: ""
    }

    fun isSameVersion(tabVersion: TabVersion): Boolean {
        return version == tabVersion.version
    }

    fun isHidden(): Boolean {
        return version == TAB_VERSION_HIDDEN
    }

    fun isVisible(): Boolean {
        return version == TAB_VERSION_VISIBLE
    }

    fun save(context: Context) {
        if (version != TAB_VERSION_HIDDEN && version != TAB_VERSION_VISIBLE) {
            PrefsHelper.putString(context, "tabConfig", "tabVersion", version).apply()
        }
    }

    companion object {
        private const val TAB_VERSION_HIDDEN = "0"
        private const val TAB_VERSION_VISIBLE = "1"

        @JvmStatic
        fun createDefault(): TabVersion {
            // "-10000" is neither "0" nor "1", so a default version is neither hidden nor visible,
            // and save does store it.
            return TabVersion("-10000")
        }
    }
}
