/*
 * Routes one DeepLinkToTab to a DeepLink.DeepLinkListener in a fixed order: sub-link selection,
 * tab selection, title snackbar, then any nested link. Each step checks its own conditions and
 * returns quietly when they fail. One call can therefore produce anywhere from zero to several
 * listener callbacks, including two onDeepLinkTabSelected calls.
 */
package app.refresh

import android.content.Context
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLink
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToTab

class DeepLinkDispatcher {
    private fun dispatchTabLink(context: Context, events: DeepLink.DeepLinkListener, tab: DeepLinkToTab) {
        // Uses the link's own tabId when the tab configuration contains it, else fallbackTabId;
        // either way the link's linkId goes along with the chosen id.
        val tabId = if (TabConfigManager.getInstance(context).containsTab(tab.tabId)) {
            tab.tabId
        } else {
            tab.fallbackTabId
        }

        // With no usable id, onDeepLinkTabSelected is not called.
        if (tabId.isNullOrEmpty()) return
        events.onDeepLinkTabSelected(tabId, tab.linkId)
    }

    private fun dispatchSubLink(context: Context, events: DeepLink.DeepLinkListener, tab: DeepLinkToTab) {
        // Here fallbackTabId is the tab to open and the link's own tabId is passed as the link id,
        // the reverse of dispatchTabLink.
        if (!tab.isAvailable(context)) return
        val tabId = tab.fallbackTabId
        if (tabId.isNullOrEmpty()) return
        events.onDeepLinkTabSelected(tabId, tab.tabId)
    }

    private fun dispatchNestedLink(events: DeepLink.DeepLinkListener, tab: DeepLinkToTab) {
        val nested = tab.nestedLink
        // A nested DeepLinkToTab is skipped; any other nested link handles itself through accept,
        // and a null one does nothing.
        if (nested is DeepLinkToTab) return
        nested?.accept(events)
    }

    private fun dispatchTitle(events: DeepLink.DeepLinkListener, tab: DeepLinkToTab) {
        val title = tab.title
        if (title.isNullOrEmpty()) return
        if (!tab.isTitleEnabled) return
        events.onSnackbar(title, null)
    }

    fun dispatch(context: Context, events: DeepLink.DeepLinkListener, deepLink: DeepLinkToTab) {
        // The sub-link step runs before the tab-link step, so when both fire the listener sees the
        // sub-link selection first.
        dispatchSubLink(context, events, deepLink)
        dispatchTabLink(context, events, deepLink)
        dispatchTitle(events, deepLink)
        dispatchNestedLink(events, deepLink)
    }
}
