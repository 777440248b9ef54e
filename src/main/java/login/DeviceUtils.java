/*
 * Provides two stateless checks. One reads the connectivity service to see whether the active
 * network claims internet access. The other reads the resource configuration to see whether the
 * smallest screen width reaches the tablet threshold.
 */
package login;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

/**
 * Facts about the device that the login screens depend on.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Whether a network with internet access is active. */
    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any missing piece (no service, no active network, or no capabilities) counts as offline.
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        // NET_CAPABILITY_INTERNET only says the network claims internet access. It does not mean
        // the network was validated.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Whether the device is a tablet (smallest width of 600dp or more). */
    public static boolean isTablet(@NonNull Context context) {
        Configuration config = context.getResources().getConfiguration();
        // smallestScreenWidthDp does not change with orientation, so a device counts the same way
        // in portrait and in landscape.
        return config.smallestScreenWidthDp >= 600;
    }
}
