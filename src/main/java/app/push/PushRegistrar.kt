/*
 * Registers this device's push registration id with the server, together with the followed team
 * ids and the per-team event map from TeamFollowStore. When following is disabled, the same
 * request goes out with an empty team string and empty event text. RegistrationCallbackAdapter
 * maps the HTTP outcome: a successful status calls onRegistered, while a non-success status, a
 * null response or a transport failure calls onRegistrationFailed.
 */
package app.push

import com.google.gson.Gson
import app.data.PushRegisterApi
import jp.co.weltalin.pushpf.PushManager
import okhttp3.ResponseBody
import app.ad.TeamFollowStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushRegistrar {

    interface RegistrationCallback {
        fun onRegistered()
        fun onRegistrationFailed()
    }

    private class RegistrationCallbackAdapter(private val callback: RegistrationCallback) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
            e?.message
            callback.onRegistrationFailed()
        }

        override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
            // Only the status decides success, and the response body is never read.
            if (response != null && response.isSuccessful) {
                callback.onRegistered()
            } else {
                callback.onRegistrationFailed()
            }
        }
    }

    private fun createRegistrationCallback(callback: RegistrationCallback): RegistrationCallbackAdapter {
        return RegistrationCallbackAdapter(callback)
    }

    private fun registerPushTokens(teamIds: Set<String>, teamEventMap: Map<String, Set<String>>, callback: RegistrationCallback) {
        val consumerUri = PushManager.getInstance().getRegistrationId()
        // Team ids are sent comma-joined, so the set {"a","b"} becomes "a,b", and an empty set
        // gives an empty string.
        val teamIdString = teamIds.joinToString(",")
        // An empty map is sent as an empty string instead of Gson's "{}", which matches the empty
        // team string sent when following is disabled.
        val eventJson = if (teamEventMap.isEmpty()) {
            ""
        } else {
            val gson = Gson()
            gson.toJson(teamEventMap) ?: ""
        }
        val request = PushRegisterApi()
        request.registerPush(consumerUri, teamIdString, eventJson, createRegistrationCallback(callback))
    }

    fun registerPushSetting(pushSetting: TeamFollowStore, callback: RegistrationCallback) {
        if (pushSetting.enabled) {
            registerPushTokens(pushSetting.followTopicIds, pushSetting.teamEvents, callback)
        } else {
            registerPushTokens(emptySet<String>(), emptyMap<String, Set<String>>(), callback)
        }
    }
}
