/*
 * Loads the user's followed tabs on a background thread and groups them by parent genre for the
 * push settings screen. When logged in, doInBackground fetches the follow list with the access
 * token, stores the parsed SSP ids, refreshes push settings and filters the ids into tab ids. When
 * logged out, it stores an empty list instead. buildTabData turns the ids into tabs, sorts them by
 * the repository's tab order and groups them. onPostExecute posts a loaded or failed event over
 * EventBus, but only while the context is still a SettingPushActivity.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.content.Context
import app.ad.SspParentGenre
import app.links.PersistentLogStorage
import app.push.LoginHelper
import app.push.PushSettingsStore
import app.push.TabRepository
import app.refresh.TopicSubscriptionManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.lang.ref.WeakReference
import jp.co.weltalin.android.sports.sportsnavi.BaseNetworkTask
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.FollowList
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class FollowedTabLoadTask(
    context: Context,
    private val accessToken: String
) : BaseNetworkTask<Void, Void, Map<SspParentGenre, List<Tab>>>() {

    /**
     * Held weakly so the task does not keep the context alive; getContext returns null once it has
     * been collected.
     */
    private val contextRef: WeakReference<Context>? = WeakReference(context)

    override fun readBody(
        response: Response?,
        defaultValue: String?
    ): String? {
        // Only a successful response replaces defaultValue; a null response, a non-success status
        // or an IOException keep it, while a successful response with no body yields null.
        var result = defaultValue
        response?.let {
            try {
                if (it.isSuccessful) {
                    result = it.body?.string()
                }
            } catch (e: IOException) {
                e.message?.let { msg ->
                    StringBuilder().apply {
                        append("Exception:")
                        append(msg)
                    }
                }
            }
        }

        return result
    }

    private fun fetchFollowListJson(accessToken: String): String? {
        val url = PersistentLogStorage().followListUrl()
        val request = newAuthRequestBuilder(url, accessToken)
            .get()
            .build()

        // A null default makes every failure come back as null, which doInBackground reports as a
        // load failure.
        return readBody(executeRequest(request), null)
    }


    override fun doInBackground(vararg p0: Void?): Map<SspParentGenre, List<Tab>>? {
        // A missing context gives an empty map rather than null, so it is not reported as a fetch
        // failure.
        val context = getContext() ?: return emptyMap()
        val orderedTabIds: List<String> = if (isLoggedIn(context)) {
            // On a failed fetch nothing is saved or refreshed, and the null result becomes
            // PushTabLoadFailedEvent.
            val result = fetchFollowListJson(accessToken) ?: return null
            val sspIds = extractSspIds(result)
            PushSettingsStore().saveFollowedSspIds(context, sspIds)
            refreshPushSettings(context)
            PushSettingsStore().filterFollowedTabs(context, sspIds)
        } else {
            // Logged-out users have their stored follow ids cleared and get an empty result.
            PushSettingsStore().saveFollowedSspIds(context, emptyList())
            refreshPushSettings(context)
            emptyList()
        }
        return buildTabData(context, orderedTabIds)
    }

    private fun isLoggedIn(context: Context): Boolean {
        return LoginHelper.isLoggedIn(context)
    }

    private fun extractSspIds(result: String): List<String> {
        // Bad JSON or a missing list gives an empty list, so it is saved as following nothing.
        return parseFollowInfo(result)?.followInfoList?.map { it.sspId } ?: emptyList()
    }

    private fun parseFollowInfo(result: String?): FollowList? {
        var followList: FollowList? = null
        try {
            followList = Gson().fromJson(result, FollowList::class.java)
        } catch (e: JsonSyntaxException) {
            StringBuilder().apply {
                append("Exception:")
                append(e.message)
            }
        }
        return followList
    }

    private fun buildTabData(
        context: Context,
        orderedTabIds: List<String>
    ): Map<SspParentGenre, List<Tab>> {
        // Skips the repository work entirely for an empty id list.
        if (orderedTabIds.isEmpty()) {
            return emptyMap()
        }
        val tabRepository = TabRepository()
        val rawTabList = orderedTabIds
            .mapNotNull { tabRepository.findTabByKey(context, it) }
        val allTabs: List<Tab> = tabRepository.getTabs(context)
        // With tabs [A, B, C] and raw [C, A], the result is [A, C]; a tab absent from allTabs gets
        // index -1 and sorts first.
        val normalizeTabList = rawTabList.sortedWith(TabOrderComparator(allTabs))
        val tabsByKey: MutableMap<SspParentGenre, MutableList<Tab>> = mutableMapOf()
        for (tab in normalizeTabList) {
            val key = SspParentGenre(
                tab.parentId,
                tabRepository.findTabById(context, tab.parentId)?.name
            )
            tabsByKey.getOrPut(key) { mutableListOf() }.add(tab)
        }
        // mutableMapOf keeps insertion order, so groups appear in the order of their first sorted
        // tab.
        return tabsByKey
    }

    private fun refreshPushSettings(context: Context) {
        // Not run when the context is SettingPushActivity.
        if (context is SettingPushActivity) {
            return
        }
        val manager = TopicSubscriptionManager()
        manager.refreshPushSettings(context)
    }

    private fun getContext(): Context? {
        return contextRef?.get()
    }

    override fun onPostExecute(tabsByKey: Map<SspParentGenre, List<Tab>>?) {
        val context = getContext()
        // Without a live SettingPushActivity no event is posted and super is not called.
        if (context == null || context !is SettingPushActivity) {
            return
        }
        super.onPostExecute(tabsByKey)
        if (tabsByKey == null) {
            EventBus.getDefault().post(PushTabLoadFailedEvent())
        } else {
            EventBus.getDefault().post(PushTabLoadedEvent(tabsByKey))
        }
    }

    class TabOrderComparator(private val tabList: List<Tab>) : Comparator<Tab> {
        override fun compare(o1: Tab, o2: Tab): Int {
            val o1Index = tabList.indexOfFirst { it.id == o1.id }
            val o2Index = tabList.indexOfFirst { it.id == o2.id }
            return compareValues(o1Index, o2Index)
        }
    }
}
