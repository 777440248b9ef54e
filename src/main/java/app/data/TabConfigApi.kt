/*
 * Fetches the navigation response over Retrofit, and reads or writes the tab master JSON in the
 * tabConfig preferences. Fetching and storing are separate calls: nothing here turns the fetched
 * response into JSON or saves it. A caller must pass the JSON to saveTabMasterJson itself.
 */
package app.data

import android.content.Context
import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.NavigationResponse
import prefs.PrefsHelper
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url
import java.io.IOException

/**
 * タブ設定 API クライアント: fetches the tab master (navigation) and keeps its JSON in the
 * "tabConfig" preferences under the key TabConfigManager reads it from.
 */
class TabConfigApi : SportsApiClient() {

    /**
     * Blocks until the reply arrives; call it off the main thread.
     */
    @Throws(IOException::class)
    fun fetchTabList(): Response<NavigationResponse> {
        // A new service proxy is created on every call. execute runs the request on the calling
        // thread. A network failure throws IOException; an HTTP error status comes back as a
        // Response, not as an exception.
        return getRetrofit().create(TabConfigService::class.java)
            .get(AppApiUrlBuilder("/AppSportsnaviApi/SportsnaviApp/V1/Navigation").build())
            .execute()
    }

    /**
     * The stored master JSON; "" when none is stored.
     */
    fun getTabMasterJson(context: Context): String =
        PrefsHelper.getString(context, PREFS_NAME, KEY_TAB_MASTER, "") ?: ""

    /**
     * The JSON is stored as given, with no check that it parses, so an empty or broken string is
     * kept as it is.
     */
    fun saveTabMasterJson(context: Context, json: String) {
        PrefsHelper.putString(context, PREFS_NAME, KEY_TAB_MASTER, json).apply()
    }

    interface TabConfigService {
        @GET
        fun get(@Url url: String): Call<NavigationResponse>
    }

    companion object {
        private const val PREFS_NAME = "tabConfig"
        private const val KEY_TAB_MASTER = "tabMasterJsonString"
    }
}
