package stubs.push;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Google Play services under Robolectric (which has none): they are
 * present and up to date. A test's @Config names it with instrumentedPackages
 * "com.google.android.gms.common".
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesStandIn {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
