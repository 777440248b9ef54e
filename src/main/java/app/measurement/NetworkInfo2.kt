/*
 * Reads the capabilities of the active network and names the first matching transport, checked in
 * the order Wi-Fi, cellular, ethernet. A network reporting both Wi-Fi and cellular is therefore
 * "wifi", and a Bluetooth-only network gives "other".
 */
package app.measurement

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The device's current network kind for the latency report: "wifi", "cellular", "ethernet",
 * "other", or null with no active network.
 */
internal object NetworkInfo2 {
    @JvmStatic
    fun getNetworkType(context: Context): String? {
        // A missing ConnectivityManager also gives null, the same as having no active network.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return null
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
