/*
 * Keeps one editable TeamFollowStore snapshot and three flags that record how it differs from what
 * the push server last accepted. Topic edits set syncNeeded, team-event edits set changed, and
 * register sets registering until a callback clears it. isPushRegistered is true only when all
 * three flags are false. A successful reply writes the snapshot it sent into PushSettingsStore
 * before clearing the flags and posting its event, so subscribers already find matching stored
 * values. refresh, clear and reset all discard edits by rebuilding the snapshot through load.
 */
package app.refresh

import android.content.Context
import app.ad.TeamFollowStore
import app.push.PushRegistrar
import app.push.PushSettingsStore
import org.greenrobot.eventbus.EventBus

/**
 * The push settings being edited on the settings screens: a working copy of the stored
 * TeamFollowStore. The screens change it in memory; register sends it through PushRegistrar and
 * posts SettingSuccessEvent or SettingFailureEvent. The master switch is stored and sent at once.
 */
class PushSettingState(private val context: Context) {

    /**
     * Loaded when the object is built, so the first screen sees stored values without calling
     * refresh first.
     */
    private var setting: TeamFollowStore = load(context)

    // 登録リクエスト中
    private var registering = false

    // 速報トピックの変更あり
    private var syncNeeded = false

    // チームイベントの変更あり
    private var changed = false

    /**
     * Builds a new TeamFollowStore and runs its three refresh calls on that instance only, so
     * edits held in the previous copy are not carried over.
     */
    private fun load(context: Context): TeamFollowStore =
        TeamFollowStore(context).also {
            it.refreshTopicIds(context)
            it.refresh(context)
            it.refreshSspIds(context)
        }

    /**
     * The last registration with the push server succeeded.
     */
    fun isPushAllowed(): Boolean = PushSettingsStore().isPushAllowed(context)

    /**
     * Nothing is waiting to be sent and no request is running.
     */
    fun isPushRegistered(): Boolean = !registering && !syncNeeded && !changed

    /**
     * Setting any of these three flags to true makes isPushRegistered return false until the flag
     * is cleared again.
     */
    fun setRegistering(flag: Boolean) {
        registering = flag
    }

    fun setSyncNeeded(flag: Boolean) {
        syncNeeded = flag
    }

    fun setChanged(flag: Boolean) {
        changed = flag
    }

    /**
     * The working copy, brought up to the followed teams stored now; edits made so far are kept.
     */
    fun currentSetting(): TeamFollowStore {
        // Only the ssp ids are reloaded here; followTopicIds and teamEvents keep the in-memory
        // edits.
        setting.refreshSspIds(context)
        return setting
    }

    fun isTopicOn(topicId: String): Boolean = setting.followTopicIds.contains(topicId)

    /**
     * Adding an id that is already present still sets syncNeeded, so the next register is expected
     * even when the set did not change.
     */
    fun enableTopic(topicId: String) {
        setting.followTopicIds.add(topicId)
        syncNeeded = true
    }

    /**
     * Removing an id that is absent still sets syncNeeded, just as enableTopic does.
     */
    fun disableTopic(topicId: String) {
        setting.followTopicIds.remove(topicId)
        syncNeeded = true
    }

    fun addTeamEvent(teamId: String, eventId: String) {
        // getOrPut creates the team's set on first use, so a team with no events yet gets one.
        setting.teamEvents.getOrPut(teamId) { mutableSetOf() }.add(eventId)
        changed = true
    }

    fun removeTeamEvent(teamId: String, eventId: String) {
        // A team without a set is skipped by the safe call, yet changed is still set to true.
        setting.teamEvents[teamId]?.remove(eventId)
        changed = true
    }

    fun isEntireEnabled(): Boolean = setting.enabled

    /**
     * The flag is set and register runs right away, so every pending topic and team edit is sent
     * along with the switch.
     */
    fun enableEntire() {
        setting.enabled = true
        PushSettingsStore().markFlagOff(context)
        register(context)
    }

    fun disableEntire() {
        setting.enabled = false
        PushSettingsStore().markFlagOn(context)
        register(context)
    }

    /**
     * Sends the working copy. On success it is stored as the registered settings.
     */
    fun register(context: Context) {
        registering = true
        // Holds the reference to the object being sent, so the callback saves that object even if
        // refresh replaces setting before the reply; edits made to it while the request runs are
        // saved too.
        val registerPushSetting = setting
        PushRegistrar().registerPushSetting(registerPushSetting, object : PushRegistrar.RegistrationCallback {
            override fun onRegistered() {
                PushSettingsStore().also { pushSettingsStore ->
                    pushSettingsStore.saveIdSetJson(context, registerPushSetting.followTopicIds)
                    pushSettingsStore.saveTeamPushEvents(context, registerPushSetting.teamEvents)
                    pushSettingsStore.saveSspIds(context, registerPushSetting.sspIds)
                    pushSettingsStore.enableNotifications(context)
                }
                // The flags are cleared only after the store writes, so isPushRegistered turns
                // true only once the stored values match what was sent.
                registering = false
                syncNeeded = false
                changed = false
                EventBus.getDefault().post(SettingSuccessEvent())
            }

            // On failure syncNeeded and changed keep their values, so isPushRegistered stays false
            // and the same edits can be sent again.
            override fun onRegistrationFailed() {
                PushSettingsStore().disableNotifications(context)
                registering = false
                EventBus.getDefault().post(SettingFailureEvent())
            }
        })
    }

    /**
     * Reloads the working copy from the stored settings and clears the change flags.
     */
    fun refresh(context: Context) {
        setting = load(context)
        syncNeeded = false
        changed = false
    }

    /**
     * Drops the edits not yet sent.
     */
    fun clear(context: Context) {
        // refresh leaves registering untouched, so it is cleared here; a reply that is still
        // pending will still clear the flags and post its event when it arrives.
        refresh(context)
        registering = false
    }

    fun reset() {
        clear(context)
    }
}
