package app.refresh

import android.content.Context
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLink
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToTab

class DeepLinkDispatcher {
    private fun dispatchTabLink(context: Context, events: DeepLink.Listener, tab: DeepLinkToTab) {
        // If the tab is not in the current tab config, fallbackTabId is used.
        val tabId = if (TabConfigManager.getInstance(context).containsTab(tab.tabId)) {
            tab.tabId
        } else {
            tab.fallbackTabId
        }

        // With no usable id, onTab is not called.
        if (tabId.isNullOrEmpty()) return
        events.onTab(tabId, tab.linkId)
    }

    private fun dispatchSubLink(context: Context, events: DeepLink.Listener, tab: DeepLinkToTab) {
        if (!tab.isAvailable(context)) return
        val tabId = tab.fallbackTabId
        if (tabId.isNullOrEmpty()) return
        // Passes fallbackTabId first and tab.tabId second.
        events.onSub(tabId, tab.tabId)
    }

    private fun dispatchNestedLink(events: DeepLink.Listener, tab: DeepLinkToTab) {
        val nested = tab.nestedLink
        // A nested DeepLinkToTab is dropped. Only other nested link types are dispatched, and they
        // get no context.
        if (nested is DeepLinkToTab) return
        nested?.dispatch(events)
    }

    private fun dispatchTitle(events: DeepLink.Listener, tab: DeepLinkToTab) {
        val title = tab.title
        if (title.isNullOrEmpty()) return
        if (!tab.isTitleEnabled) return
        events.onTitle(title)
    }

    /**
     * The listener receives calls in this order: sub, tab, title, nested.
     */
    fun dispatch(context: Context, events: DeepLink.Listener, deepLink: DeepLinkToTab) {
        dispatchSubLink(context, events, deepLink)
        dispatchTabLink(context, events, deepLink)
        dispatchTitle(events, deepLink)
        dispatchNestedLink(events, deepLink)
    }
}
