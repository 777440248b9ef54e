/*
 * Keeps a user's push-follow state in memory, loaded from PushSettingsStore in init: per-team
 * event id sets, an enabled flag, topic ids and ssp ids. refresh rebuilds teamEvents from stored
 * settings and tab keys, saves it, then clears the stored data. refreshSspIds rebuilds teamEvents
 * for the current tab keys, and refreshTopicIds recomputes followTopicIds. The private helpers
 * write into whatever map teamEvents holds at the moment they are called.
 */
package app.ad

import android.content.Context
import app.push.PushSettingsStore
import app.push.TabGenreProvider
import app.push.TabRepository
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab

class TeamFollowStore(context: Context) {
    // 選択済みイベントプッシュ
    var teamEvents: MutableMap<String, MutableSet<String>>

    // プッシュ状態
    var enabled: Boolean

    // 選択済み速報IDリスト
    var followTopicIds: MutableSet<String>

    // 選択済み通知IDリスト
    var sspIds: List<String>
    /**
     * Set semantics make a repeated add harmless; a team not yet present gets a new set holding
     * only this id.
     */
    private fun addEvent(teamId: String, eventId: String) {
        if (teamEvents.containsKey(teamId)) {
            teamEvents[teamId]?.add(eventId)
        } else {
            teamEvents[teamId] = mutableSetOf(eventId)
        }
    }

    /**
     * Builds a fresh map covering only the tab keys that findTabByKey resolves, so teams missing
     * from followSspIdList are dropped. If two keys resolve to the same tab id, only the last
     * one's set is kept.
     */
    private fun buildTeamEvents(context: Context, currentFollowTeamEvents: Map<String, Set<String>>,
                                followSspIdList: List<String>, isEmptyTopicId: Boolean): MutableMap<String, MutableSet<String>> {
        val tabRepository = TabRepository()
        val settingTeamTabList = followSspIdList.mapNotNull { tabKey ->
            tabRepository.findTabByKey(context, tabKey)
        }
        val pushSettingStore = PushSettingsStore()
        // Read before setPushEnabled below, so resolveTeamEvents receives the state from before
        // this method turned it on.
        val isNotificationOn = pushSettingStore.isNotificationOn(context)
        // 未設定ならフラグを立てる
        if (!isNotificationOn) {
            pushSettingStore.setPushEnabled(context, true)
        }
        return settingTeamTabList.associate { settingTeamTab ->
            val currentTeamEvents = resolveTeamEvents(settingTeamTab, currentFollowTeamEvents, isEmptyTopicId, isNotificationOn)
            val teamEventSet: MutableSet<String> = currentTeamEvents.toHashSet()
            settingTeamTab.id to teamEventSet
        }.toMutableMap()
    }

    // タブごとのイベントIDを決める（保存値があればそれを使う）
    private fun resolveTeamEvents(settingTeamTab: Tab, currentTeamEvents: Map<String, Set<String>>,
                                  isEmptyTopicId: Boolean, isContractAndTransferInitialized: Boolean): Set<String> {
        // A stored tab keeps a copy of its set; an NPB tab whose flag is false also gains the
        // contract and transfer ids. Example: stored {a} on an NPB tab gives {a, contract,
        // transfer} with false and just {a} with true. An unstored tab gets nothing when
        // isEmptyTopicId is true, otherwise all its genre ids.
        if (currentTeamEvents.containsKey(settingTeamTab.id)) {
            if (isContractAndTransferInitialized.not() && TabConfigManager.isNpbTab(settingTeamTab)) {
                return (currentTeamEvents[settingTeamTab.id]?.toMutableSet() ?: mutableSetOf())
                        .apply {
                            add(AutoPushEvent.contractEvent().id)
                            add(AutoPushEvent.transferEvent().id)
                        }
            } else {
                return currentTeamEvents[settingTeamTab.id]?.toMutableSet() ?: mutableSetOf()
            }
        }
        if (isEmptyTopicId) {
            return mutableSetOf()
        } else {
            return TabGenreProvider().genresForTab(settingTeamTab).map { it.id }.toMutableSet()
        }
    }

    /**
     * Starts from the topic ids that match no local tab id. If "rd" survives that filter, every
     * tab name from the TabConfigManager config is added, so the check fails whenever some local
     * tab has the id "rd".
     */
    private fun mergeTopicIds(context: Context, currentTopicIdSet: Set<String>): MutableSet<String> {
        return mutableSetOf<String>().apply {
            addAll(
                    filterUnknownTopics(context, currentTopicIdSet)
            )
            if ((contains(KEY_TOPIC_IDS_RD))) {
                val config = TabConfigManager.getInstance(context)
                addAll(
                        config.tabs.map { it.name }.toSet()
                )
            }
        }
    }

    /**
     * With a stored entry, its ids are added to the team's existing set, or the stored set object
     * itself becomes the team's set, so later addEvent or removeEvent calls change it too. A
     * stored key whose value is null adds nothing. Without an entry, the tab's genre ids are
     * added.
     */
    private fun mergeTeamEvents(settingTeamId: String, settingTeamTab: Tab, currentTeamEventMap: Map<String, MutableSet<String>>) {
        if (currentTeamEventMap.containsKey(settingTeamId)) {
            currentTeamEventMap[settingTeamId]?.let {
                if (teamEvents.containsKey(settingTeamId)) {
                    teamEvents[settingTeamId]?.addAll(it)
                } else {
                    teamEvents[settingTeamId] = it
                }
            }
        } else {
            TabGenreProvider().genresForTab(settingTeamTab).forEach {
                addEvent(settingTeamId, it.id)
            }
        }
    }

    private fun applyTeamEvents(settingTeamId: String, settingTeamTab: Tab, currentTeamEventMap: Map<String, MutableSet<String>>,
                                setDefaultEvent: Boolean, soundOnChecked: Boolean) {
        // With setDefaultEvent true, stored or genre ids are merged and every non-default genre id
        // is added, whatever soundOnChecked is.
        if (setDefaultEvent) {
            mergeTeamEvents(settingTeamId, settingTeamTab, currentTeamEventMap)
            TabGenreProvider().genresExcludingDefaults().forEach {
                addEvent(settingTeamId, it.id)
            }
        } else {
            // Otherwise a stored set is taken as it is, and only a team with no stored entry has
            // its genre ids added or removed according to soundOnChecked.
            if (currentTeamEventMap.containsKey(settingTeamId)) {
                currentTeamEventMap[settingTeamId]?.let {
                    if (teamEvents.containsKey(settingTeamId)) {
                        teamEvents[settingTeamId]?.addAll(it)
                    } else {
                        teamEvents[settingTeamId] = it
                    }
                }
            } else {
                TabGenreProvider().genresForTab(settingTeamTab).forEach { event ->
                    val eventId = event.id
                    if (soundOnChecked) {
                        addEvent(settingTeamId, eventId)
                    } else {
                        removeEvent(settingTeamId, eventId)
                    }
                }
            }
            // Non-default genre ids also follow soundOnChecked. Even when they are all removed,
            // the team ends with an entry, possibly empty, because removeEvent creates one.
            TabGenreProvider().genresExcludingDefaults().forEach { event ->
                val id = event.id
                if (soundOnChecked) {
                    addEvent(settingTeamId, id)
                } else {
                    removeEvent(settingTeamId, id)
                }
            }
        }
    }

    private fun removeEvent(teamId: String, eventId: String) {
        if (teamEvents.containsKey(teamId)) {
            teamEvents[teamId]?.remove(eventId)
        } else {
            teamEvents[teamId] = mutableSetOf()
        }
    }

    /**
     * Example: topics {rd, x} with local tab ids {x} return {rd}.
     */
    private fun filterUnknownTopics(context: Context, topicIdSet: Set<String>): Set<String> {
        val tabRepository = TabRepository()
        val localKeySet = tabRepository.getTabs(context).map {
            it.id
        }.toSet()
        return topicIdSet.filterNot {
            localKeySet.contains(it)
        }.toSet()
    }

    // 保存済みのプッシュ設定からチームごとのイベント設定を作り直す
    fun refresh(context: Context) {
        // Does nothing unless stored event settings or stored ssp ids exist. missingData is true
        // when no ssp ids are stored, and it sends NPB tabs down the setDefaultEvent branch of
        // applyTeamEvents; other tabs go through mergeTeamEvents, all into the cleared teamEvents.
        val pushSettingStore = PushSettingsStore()
        @Suppress("UNCHECKED_CAST")
        val eventPushSettings = pushSettingStore.getEventPushSettings(context) as MutableMap<String, MutableSet<String>>
        val missingData = pushSettingStore.getPushSspIds(context).isEmpty()
        // 保存済みの設定が無いときは何もしない
        if (eventPushSettings.isNotEmpty() || missingData.not()) {
            // ローカルのプッシュ設定を初期化する
            teamEvents.clear()
            pushSettingStore.clearPushFlags(context)
            val tabRepository = TabRepository()
            val tabKeyList = PushSettingsStore().getPushTabSspIds(context)
            sspIds = tabKeyList
            for (tabKey in tabKeyList) {
                // A key that resolves to no tab, or to a tab without an id, is skipped and gets no
                // entry.
                val tab = tabRepository.findTabByKey(context, tabKey) ?: continue
                val teamId = tab.id ?: continue
                // NPBタブのデータ作成の分岐
                if (TabConfigManager.isNpbTab(tab)) {
                    val soundOnChecked = pushSettingStore.isSoundEnabled(context)
                    applyTeamEvents(teamId, tab, eventPushSettings, missingData, soundOnChecked)
                } else {
                    mergeTeamEvents(teamId, tab, eventPushSettings)
                }
            }
            pushSettingStore.saveTeamPushEvents(context, teamEvents)
            pushSettingStore.clearTeamPushEvents(context)
            pushSettingStore.resetSspIds(context)
            PushSettingsStore().disableNotifications(context)
        }
    }

    /**
     * Reads followTopicIds, so calling refreshTopicIds first can change whether unstored tabs
     * start empty or with their genre ids. The old teamEvents is the source, and the result
     * replaces it as a whole.
     */
    fun refreshSspIds(context: Context) {
        val pushSettingStore = PushSettingsStore()
        val followSspIdList = pushSettingStore.getPushTabSspIds(context)
        sspIds = followSspIdList
        val isEmptyTopicId = followTopicIds.isEmpty()
        teamEvents = buildTeamEvents(context, teamEvents, followSspIdList, isEmptyTopicId)
    }

    fun refreshTopicIds(context: Context) {
        followTopicIds = mergeTopicIds(context, followTopicIds)
    }

    companion object {
        private const val KEY_TOPIC_IDS_RD = "rd"
    }

    /**
     * Assigns all four vars, which have no initializers, before any method can run. The casts are
     * unchecked, so a stored map that cannot be modified only fails later, when a helper writes
     * into it.
     */
    init {
        val pushSettingStore = PushSettingsStore()
        // フォローを取り出し
        enabled = pushSettingStore.hasStoredSettings(context)
        followTopicIds = pushSettingStore.getSavedIdSet(context)
        @Suppress("UNCHECKED_CAST")
        teamEvents = pushSettingStore.getTeamPushEvents(context) as MutableMap<String, MutableSet<String>>
        sspIds = pushSettingStore.getFollowedSspIds(context)
    }
}
