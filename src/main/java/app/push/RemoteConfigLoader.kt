/*
 * Offers two pickup requests. fetchConfig returns the WidgetPickupApi response body directly, or
 * null on a non-success status, a null response or an IOException. loadInfo fetches the pickup
 * summary through a callback into a ResultListener.
 */
package app.push

import app.data.PickupSummaryApi
import app.data.WidgetPickupApi
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.WidgetPickupResponse
import java.io.IOException

class RemoteConfigLoader {

    fun fetchConfig(): WidgetPickupResponse? {
        return try {
            val response = WidgetPickupApi().getPickupWidget()
            if (response != null && response.isSuccessful) response.body() else null
        } catch (e: IOException) {
            null
        }
    }

    fun loadInfo(listener: ResultListener<SportsTopResponse>) {
        val fetcher = PickupSummaryApi()
        fetcher.fetchPickupSummary(ListenerCallback(listener))
    }
}
