/*
 * Reports whether the currently active network uses Wi-Fi transport.
 */
package app.links

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkChecker {
    fun isWifiConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = manager.activeNetwork
            // getNetworkCapabilities gives null when there is no active network, which falls
            // through to false. A network with several transports counts if Wi-Fi is one of them.
            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true
            }
        return false
    }
}
