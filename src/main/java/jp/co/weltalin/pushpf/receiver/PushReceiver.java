/*
 * Routes the SDK's broadcasts by action. RECEIVE goes to onPushReceive and DELETE to
 * onPushDismiss, and by default both hand the intent unchanged to PushService.enqueuePush for
 * background work. Any other action is only logged. Subclasses can override either hook.
 */
package jp.co.weltalin.pushpf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import net.calnovan.AppLogger;

public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = PushReceiver.class.getSimpleName();

    /**
     * Same default as onPushReceive; the queued work tells the two cases apart by the intent's
     * action.
     */
    protected void onPushDismiss(@NonNull Context context, @NonNull Intent intent) {
        AppLogger.logVerbose(TAG, "onPushDismiss start");
        PushService.enqueuePush(context, intent);
        AppLogger.logVerbose(TAG, "onPushDismiss end");
    }

    /**
     * Hands the received push to the PushService.
     * Can be overridden by the subClass
     */
    protected void onPushReceive(@NonNull Context context, @NonNull Intent intent) {
        AppLogger.logVerbose(TAG, "onPushReceive start");
        PushService.enqueuePush(context, intent);
        AppLogger.logVerbose(TAG, "onPushReceive end");
    }


    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        AppLogger.logVerbose(TAG, "onReceive start");
        String action = intent.getAction();
        // The constant comes first, so a null action matches neither branch.
        if ("jp.co.weltalin.pushpf.RECEIVE".equals(action)) {
            AppLogger.logVerbose(TAG, "push receive intent.");
            onPushReceive(context, intent);
        }
        else if ("jp.co.weltalin.pushpf.DELETE".equals(action)) {
            AppLogger.logVerbose(TAG, "push delete intent.");
            onPushDismiss(context, intent);
        }
        AppLogger.logVerbose(TAG, "onReceive end");
    }
}
