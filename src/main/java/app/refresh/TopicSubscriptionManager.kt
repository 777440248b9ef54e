/*
 * Keeps push topic registration in line with what is stored locally. A TeamFollowStore collects
 * the wanted topic ids, team events and SSP ids, and registration runs only when that store is
 * enabled. On success the callback writes all three values to PushSettingsStore and turns
 * notifications on; on failure it turns them off. refreshPushSettings re-registers when push is
 * not allowed or the stored values differ, and resetDefaultTopics seeds a fixed default topic set.
 */
package app.refresh

import android.content.Context
import app.ad.TeamFollowStore
import app.push.PushRegistrar
import app.push.PushSettingsStore

class TopicSubscriptionManager {

    private class PushRegisterCallback(
        private val context: Context,
        private val registerPushSetting: TeamFollowStore
    ) : PushRegistrar.RegistrationCallback {
        override fun onRegistered() {
            // All three values are saved before notifications are enabled, so a later
            // isSettingSynced call compares against what was just registered.
            PushSettingsStore().also { pushSettingsStore ->
                pushSettingsStore.saveIdSetJson(context, registerPushSetting.followTopicIds)
                pushSettingsStore.saveTeamPushEvents(context, registerPushSetting.teamEvents)
                pushSettingsStore.saveSspIds(context, registerPushSetting.sspIds)
                pushSettingsStore.enableNotifications(context)
            }
        }

        override fun onRegistrationFailed() {
            PushSettingsStore().disableNotifications(context)
        }
    }

    internal fun isSettingSynced(context: Context, registerPushSetting: TeamFollowStore): Boolean {
        // Counts as synced only when all three collections equal the saved ones; any single
        // difference forces registration.
        return PushSettingsStore().let { pushSettingsStore ->
            registerPushSetting.followTopicIds == pushSettingsStore.getSavedIdSet(context)
                    && registerPushSetting.teamEvents == pushSettingsStore.getTeamPushEvents(context)
                    && registerPushSetting.sspIds == pushSettingsStore.getFollowedSspIds(context)
        }
    }

    private fun isPushEnabled(context: Context): Boolean =
        PushSettingsStore().isPushAllowed(context)

    private fun registerIfNeeded(context: Context, registerPushSetting: TeamFollowStore) {
        // A disabled store is never sent, so neither callback runs and the stored settings stay as
        // they were.
        if (!registerPushSetting.enabled) {
            return
        }
        PushRegistrar().registerPushSetting(
            registerPushSetting,
            PushRegisterCallback(context, registerPushSetting)
        )
    }

    fun resetDefaultTopics(context: Context) {
        val defaultTopicSet = setOf("ex", "rd", "ts")
        "default topic id list : ${defaultTopicSet.joinToString()}"

        val pushSettingsStore = PushSettingsStore()
        val initSspIdSet = pushSettingsStore.getSspIdSet(context)
        "initial topic id list : ${initSspIdSet.joinToString()}"
        // Nothing is saved or registered when the stored SSP id set already equals the defaults.
        if (defaultTopicSet == initSspIdSet) {
            // Both Init and default topic id are same.
            return
        }

        pushSettingsStore.saveIdSet(context, defaultTopicSet)
        val registerPushSetting = TeamFollowStore(context).also {
            // Only defaults missing from the stored set are added: with a stored set of {ex}, this
            // adds rd and ts.
            it.followTopicIds.let { ids ->
                ids.addAll(
                    defaultTopicSet.filter { topicId ->
                        !initSspIdSet.contains(topicId)
                    }
                )
            }
        }

        registerPushSetting.refreshTopicIds(context)

        registerIfNeeded(context, registerPushSetting)
    }

    fun refreshPushSettings(context: Context) {
        val registerPushSetting = TeamFollowStore(context).also {
            it.refreshTopicIds(context)
            it.refresh(context)
            it.refreshSspIds(context)
        }

        // Registration also runs whenever push is not allowed, even if all three values match.
        if (!isPushEnabled(context) || !isSettingSynced(context, registerPushSetting)) {
            registerIfNeeded(context, registerPushSetting)
        }
    }
}
