package stubs.push;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for FCM's side of FirebaseMessaging under Robolectric, where there are no Play services
 * and no FCM servers to issue a token: getToken answers the device's current token, issuing a new
 * one when there is none; deleteToken drops it, so the next getToken gets a new one, as FCM does.
 * A test's @Config names it with instrumentedPackages "com.google.firebase.messaging".
 */
@Implements(FirebaseMessaging.class)
public class FcmStandIn {
    private static int issued;
    private static String token;

    @Implementation
    protected Task<String> getToken() {
        // The task is already complete when returned, whereas the real call completes later, once
        // FCM answers.
        return Tasks.forResult(current());
    }

    @Implementation
    protected Task<Void> deleteToken() {
        synchronized (FcmStandIn.class) {
            token = null;
        }
        return Tasks.forResult(null);
    }

    /** The token FCM holds for this device now. */
    public static synchronized String current() {
        if (token == null) {
            token = "fcm-token-" + (++issued);
        }
        return token;
    }

    /** FCM replaces the device's token (as it does from time to time) and returns the new one. */
    public static synchronized String rotate() {
        token = null;
        return current();
    }

    @Resetter
    public static synchronized void reset() {
        token = null;
    }
}
