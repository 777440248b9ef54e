/*
 * Keeps one process-wide tab list, reached through getInstance. getTabs returns null until putTabs
 * stores a list, and null again after clear or putTabs(null).
 */
package app.data

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab

/**
 * In-memory cache of the parsed tab master for the life of the process. Null until filled.
 */
class TabCache private constructor() {
    /**
     * Volatile, so a list stored on one thread is seen by reads on another without a lock.
     */
    @Volatile
    private var tabs: List<Tab>? = null

    fun getTabs(): List<Tab>? = tabs

    fun putTabs(tabs: List<Tab>?) {
        this.tabs = tabs
    }

    fun clear() {
        tabs = null
    }

    companion object {
        private val instance = TabCache()

        @JvmStatic
        fun getInstance(): TabCache = instance
    }
}
