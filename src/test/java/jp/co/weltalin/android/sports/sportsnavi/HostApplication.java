/*
 * Test application that sets up the Robolectric process the way a device start would, before the
 * app's own start runs. onCreate grants permissions, marks the active network as having internet,
 * sets the VM name property and initializes Firebase. Only then does it call the inherited
 * onCreate, so everything the app starts already sees these conditions.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.google.firebase.FirebaseApp;

/**
 * The app as the OS starts it: Android grants the manifest's normal permissions at install and
 * reports a connected network with internet, which Robolectric does not; Android runs the
 * manifest's FirebaseInitProvider before Application.onCreate, Robolectric runs no manifest
 * provider first, so this does its one step; and the VM names itself as Android's does, which
 * Retrofit reads to answer on the main thread.
 */
public class HostApplication extends YJSSApplication {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WAKE_LOCK, "com.google.android.gms.permission.AD_ID");
        ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
        // The capabilities are changed through their shadow and then stored back for the same
        // network, so later queries about the active network report internet.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        System.setProperty("java.vm.name", "Dalvik");
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
