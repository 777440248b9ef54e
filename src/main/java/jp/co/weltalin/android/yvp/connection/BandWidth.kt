/*
 * Reads the active network's downstream bandwidth estimate, returning -1 as soon as the
 * connectivity service, the active network or its capabilities is missing.
 */
package jp.co.weltalin.android.yvp.connection

import android.content.Context
import android.net.ConnectivityManager

/**
 * The downstream bandwidth of the active network in kbps, as the logs report it; -1 when it is
 * not known.
 */
object BandWidth {

    @JvmStatic
    fun get(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return -1
        val network = manager.activeNetwork ?: return -1
        val capabilities = manager.getNetworkCapabilities(network) ?: return -1
        // The platform's estimate in kbps, not a measured rate.
        return capabilities.linkDownstreamBandwidthKbps
    }
}
