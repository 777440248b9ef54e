/*
 * Reads and writes push notification preferences by passing the caller's context to a new
 * app.data.PushSettingsStore on every call, so this class holds no state of its own. List, set and
 * map values are stored as Gson JSON text, except the comma-joined list behind getSspIdSet and
 * saveIdSet. Readers return an empty collection when the stored text is empty or is not valid
 * JSON. getFollowedSspIds and getPushTabSspIds also pass the parsed IDs through
 * filterFollowedTabs, which looks each one up in TabRepository and checks it with
 * TabGenreProvider.
 */
package app.push

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab

class PushSettingsStore {

    fun enableNotifications(context: Context) { saveFlag(context, true) }

    fun disableNotifications(context: Context) { saveFlag(context, false) }

    fun isPushAllowed(context: Context) = app.data.PushSettingsStore().isRequestResult(context)

    private fun saveFlag(context: Context, flag: Boolean) {
        app.data.PushSettingsStore().setRequestResult(context, flag)
    }

    fun getSavedIdSet(context: Context): HashSet<String> {
        val jsonText = app.data.PushSettingsStore().getPushSetting(context)
        if (jsonText.isEmpty()) return HashSet()
        return try {
            // Parsed with the raw HashSet class, so Gson does not check the element type, and the
            // cast to HashSet<String> is unchecked.
            Gson().fromJson(jsonText, HashSet::class.java) as HashSet<String>
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            HashSet()
        }
    }

    fun getSspIdSet(context: Context): Set<String> {
        val jsonText = app.data.PushSettingsStore().getSspIdList(context)
        if (jsonText.isEmpty()) return HashSet()
        // Splitting "a,b,a" gives {"a","b"}. An ID that contains a comma comes back as two IDs, so
        // saveIdSet round-trips only IDs without commas.
        return HashSet(jsonText.split(","))
    }

    fun saveIdSet(context: Context, idSet: Set<String>) {
        app.data.PushSettingsStore().setSspIdList(context, idSet.joinToString(separator = ","))
    }

    fun markFlagOn(context: Context) { app.data.PushSettingsStore().setEnablePush(context, "1") }

    fun markFlagOff(context: Context) { app.data.PushSettingsStore().setEnablePush(context, "") }

    /**
     * True only when the stored enable-push value is the empty string, which markFlagOff writes.
     * After markFlagOn the value is "1" and this returns false.
     */
    fun hasStoredSettings(context: Context) = "" == app.data.PushSettingsStore().getEnablePush(context)

    fun resetSspIds(context: Context) {
        app.data.PushSettingsStore().resetSspIds(context)
    }

    fun saveIdSetJson(context: Context, idSet: Set<String>) {
        val jsonText = Gson().toJson(idSet) ?: "{}"
        app.data.PushSettingsStore().setPushSetting(context, jsonText)
    }

    // Follow push settings

    fun getPushSspIds(context: Context): List<String> {
        // Reads the key behind getFollowNpbPushSetting and returns the IDs without any tab
        // filtering.
        val jsonText = app.data.PushSettingsStore().getFollowNpbPushSetting(context)
        if (jsonText.isEmpty()) return emptyList()
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            Gson().fromJson(jsonText, type)
        } catch (e: JsonSyntaxException) {
            StringBuilder().append("Exception:").append(e.message)
            emptyList()
        }
    }

    fun saveSspIds(context: Context, sspIdList: List<String>) {
        val jsonText = Gson().toJson(sspIdList) ?: ""
        // Written under the key that getFollowedSspIds reads back.
        app.data.PushSettingsStore().setFollowPushSetting(context, jsonText)
    }

    /**
     * Reads the flag that setPushEnabled writes.
     */
    fun isNotificationOn(context: Context) = app.data.PushSettingsStore().isContractAndTransferInitialized(context)

    fun setPushEnabled(context: Context, flag: Boolean) {
        app.data.PushSettingsStore().setContractAndTransferInitialized(context, flag)
    }

    fun isSoundEnabled(context: Context) = app.data.PushSettingsStore().isPushFollowButtonState(context)

    fun getFollowedSspIds(context: Context): List<String> {
        val jsonText = app.data.PushSettingsStore().getFollowPushSetting(context)
        if (jsonText.isEmpty()) return emptyList()
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            // IDs whose tab is missing or fails isTeamPushTab are dropped from the result but stay
            // in storage, because nothing is written back.
            filterFollowedTabs(context,Gson().fromJson(jsonText, type))
        } catch (e: JsonSyntaxException) {
            StringBuilder().append("Exception:").append(e.message)
            emptyList()
        }
    }

    // Keeps only the SSP IDs whose tab exists and passes the push target check.
    fun filterFollowedTabs(context: Context, followSspIdList:List<String>):List<String>{
        var tmp= mutableListOf<String>()
        val tabRepository = TabRepository()
        for(f in  followSspIdList){
            val tmpTab: Tab? =tabRepository.getTabBySspId(context,f)
            // A null tab counts as false. For example, ["a","b"] where only "a" has a tab that
            // passes isTeamPushTab yields ["a"]; input order and any duplicates are kept.
            val tf=tmpTab?.let{TabGenreProvider().isTeamPushTab(tmpTab)}?:false
            if(tf) tmp.add(f)
        }
        return tmp
    }

    fun saveFollowedSspIds(context: Context, sspIdList: List<String>) {
        val jsonText = Gson().toJson(sspIdList) ?: ""
        // getPushTabSspIds reads this key back and passes the IDs through filterFollowedTabs.
        app.data.PushSettingsStore().setFollowLatestPushSetting(context, jsonText)
    }

    fun getPushTabSspIds(context: Context): List<String> {
        val jsonText = app.data.PushSettingsStore().getFollowLatestPushSetting(context)
        if (jsonText.isEmpty()) return emptyList()
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            filterFollowedTabs(context,Gson().fromJson(jsonText, type))
        } catch (e: JsonSyntaxException) {
            StringBuilder().append("Exception:").append(e.message)
            emptyList()
        }
    }

    // Team push event settings

    fun getEventPushSettings(context: Context): Map<String, Set<String>> {
        val jsonText = app.data.PushSettingsStore().getPushTeamEvents(context)
        if (jsonText.isEmpty()) return mutableMapOf()
        return try {
            // The TypeToken carries the full generic type Map<String, Set<String>> to Gson, so the
            // values are parsed as string sets.
            val type = object : TypeToken<Map<String, Set<String>>>() {}.type
            Gson().fromJson(jsonText, type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            mutableMapOf()
        }
    }

    /**
     * Clears the key read by getEventPushSettings, not the one behind getTeamPushEvents.
     */
    fun clearTeamPushEvents(context: Context) {
        app.data.PushSettingsStore().clearPushTeamEvents(context)
    }

    fun getTeamPushEvents(context: Context): Map<String, Set<String>> {
        val jsonText = app.data.PushSettingsStore().getPushFollowTeamEvents(context)
        if (jsonText.isEmpty()) return mutableMapOf()
        return try {
            val type = object : TypeToken<Map<String, Set<String>>>() {}.type
            Gson().fromJson(jsonText, type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            mutableMapOf()
        }
    }

    fun saveTeamPushEvents(context: Context, teamPushEvents: Map<String, Set<String>>) {
        val jsonText = Gson().toJson(teamPushEvents) ?: ""
        app.data.PushSettingsStore().setPushFollowTeamEvents(context, jsonText)
    }

    /**
     * Clears the key that saveTeamPushEvents writes and getTeamPushEvents reads.
     */
    fun clearPushFlags(context: Context) {
        app.data.PushSettingsStore().clearPushFollowTeamEvents(context)
    }
}
