/*
 * Handles FCM callbacks for the push SDK through PushManager. An incoming message is dropped
 * unless PushManager reports a registration id. Otherwise its data map is copied into a Bundle and
 * broadcast inside this app's package with the RECEIVE action that PushReceiver dispatches. A new
 * token first goes to PushManager.subscribeTag, whose true result ends handling. Otherwise the
 * token is sent with subscribeTagAsync, and the onNewTokenInPushSdk hook runs only if a
 * registration id was already stored.
 */
package jp.co.weltalin.pushpf.receiver;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.pushpf.PushManager;

import net.calnovan.AppLogger;
import net.calnovan.NetworkException;
import net.calnovan.TaskCallback;

public class FcmMessageService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = FcmMessageService.class.getSimpleName();

    /**
     * Called with the new token when a consumeruri is already stored.
     *
     * This method can be overridden by subclasses.
     * @param newToken new token
     */
    public void onNewTokenInPushSdk(@NonNull String newToken) {
        AppLogger.logVerbose(TAG, "onNewTokenInPushSDK called");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        AppLogger.logVerbose(TAG, "onMessageReceived start");

        PushManager pushManager = PushManager.getInstance();
        String uri = pushManager.getRegistrationId();
        // Null and empty both mean no registration is stored, so the message is not broadcast.
        if (uri == null || uri.isEmpty()) {
            AppLogger.logWarning(TAG, "consumeruri is not set. received message is ignored.");
            return;
        }
        Bundle bundle = new Bundle();
        // Each data entry becomes a String extra under the same key, so receivers read the payload
        // with getStringExtra.
        Map<String,String> data = new HashMap<>(remoteMessage.getData());
        for (String key : data.keySet()) {
            bundle.putString(key, data.get(key));
        }

        Intent intent = new Intent();
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        intent.setAction("jp.co.weltalin.pushpf.RECEIVE");
        intent.putExtras(bundle);
        sendBroadcast(intent, null);

        AppLogger.logVerbose(TAG, "onMessageReceived end");
    }

    @Override
    public void onNewToken(@NonNull String token) {
        AppLogger.logVerbose(TAG, "onNewToken start.");

        PushManager pushManager = PushManager.getInstance();
        // A true result returns here, so neither the async update nor the hook runs for this
        // token.
        boolean isPreviousToken = pushManager.subscribeTag(token);
        if (isPreviousToken) {
            AppLogger.logVerbose(TAG,
                    "updateToken and onNewTokenInPushSDK have been skipped " +
                            "(because the token has been unregistered in updateToken)");
            return;
        }

        // Check that consumerUri exists
        String uri = pushManager.getRegistrationId();
        // Read before subscribeTagAsync starts, so the choice below does not depend on when that
        // call completes.
        boolean isStored = uri != null && !uri.isEmpty();

        pushManager.subscribeTagAsync(token, new TaskCallback() {
            @Override
            public void onComplete(NetworkException e) {
                // A failure is only logged; the hook decision below does not wait for this
                // callback.
                if (e != null) {
                    AppLogger.logError(TAG, "failed to update consumeruri on PushPF: " + e.getMessage());
                }
            }
        });

        // call onNewTokenInPushSDK only when a consumeruri was stored
        if (isStored) {
            onNewTokenInPushSdk(token);
        } else {
            AppLogger.logVerbose(TAG,
                    "onNewTokenInPushSDK has been skipped " +
                    "(because the token has been unregistered in updateToken)");
        }
    }
}
