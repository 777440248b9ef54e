/*
 * Keeps the device's FCM token registered as the consumer URI, both in PushPreferences and on the
 * SubscriptionClient. updateConsumerUri is the entry point: determineStatus picks a path from the
 * stored state. The paths delete and re-fetch the FCM token, update the server when the token
 * changed, or reuse the stored value. FCM Task callbacks become blocking calls by waiting on one
 * shared lock, which every method except getSubscriptionClient holds. Callers must therefore run
 * off the thread that delivers Task listeners, which is the main thread by default.
 */
package jp.co.weltalin.pushpf.register;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import jp.co.weltalin.pushpf.PushConfig;

import app.push2.SubscriptionClient;
import app.push2.SubscriptionClientFactory;

import net.calnovan.AppLogger;
import net.calnovan.AppUtils;
import net.calnovan.NetworkException;

public class PushRegister {

    private static final String TAG = PushRegister.class.getSimpleName();
    /**
     * The single monitor for all fields; the Task callbacks take it too, so they run only while
     * the caller is inside wait().
     */
    private final Object lock = new Object();
    private Context context;
    private SubscriptionClient subscriptionClient;
    private FirebaseMessaging firebaseMessaging;
    private String registrationId;
    /**
     * Set by the getToken callback; the waiting loop tests it so a spurious wakeup does not end
     * the wait early.
     */
    private boolean tokenFetched;
    /**
     * The token held just before the last unregisterFcm deleted it; isPreviousToken compares
     * against it.
     */
    private String previousToken;
    private boolean tokenDeleted;

    private enum StatusCode {GET_TOKEN_STATUS, INIT_START_STATUS, UPDATE_STATUS}

    public PushRegister(@NonNull Context context, @NonNull PushConfig config)
            throws NetworkException {
        synchronized (lock) {
            if (context == null) {
                AppLogger.logError(TAG, "Context must not be null.");
                throw new NetworkException("Context must not be null.");
            }
            subscriptionClient = SubscriptionClientFactory.create(context, config);
            if(subscriptionClient == null){
                throw new NetworkException("SubscriptionClient failed to build. Please check PushConfig.");
            }

            // Assigned before getConsumerUri() below, which reads preferences through this
            // context.
            this.context = context;
            subscriptionClient.setSubscriptionId(getConsumerUri());
            firebaseMessaging = FirebaseMessaging.getInstance();
        }
    }

    private String getTokenFromFcm() throws NetworkException {
        synchronized (lock) {
            AppLogger.logVerbose(TAG, "getTokenFromFcm started.");

            // Reset on every call, so a token from an earlier request can never be returned.
            registrationId = null;
            tokenFetched = false;
            firebaseMessaging.getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    synchronized (lock) {
                        try {
                            if (!task.isSuccessful()) {
                                AppLogger.logWarning(TAG, "FCM Error: getToken on listener failed.");
                            } else {
                                registrationId = task.getResult();
                            }
                        } catch (Exception e) {
                            AppLogger.logWarning(TAG, "FCM Error: getToken throws unhandled exception: " + e.getMessage());
                        }
                        tokenFetched = true;
                        lock.notify();
                    }
                }
            });
            try {
                // wait() releases the lock so the callback can enter its synchronized block and
                // set the flag.
                while (!tokenFetched) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                // After an interrupt the method falls through; if no token arrived yet, the null
                // check below throws.
                AppLogger.logWarning(TAG, "getToken Interrupted: " + e.getMessage());
            }

            if (registrationId == null) {
                AppLogger.logWarning(TAG, "FCM Error: getToken failed");
                throw new NetworkException("fcm.getToken failed");
            }

            AppLogger.logDebug(TAG, "Device registered.");
            AppLogger.logInfo(TAG, "getTokenFromFcm finished.");
            return registrationId;
        }
    }


    private StatusCode determineStatus() {
        synchronized (lock) {
            int prevVersionCode = PushPreferences.getRegVersion(context);
            String regId = getConsumerUri();

            // A version of Integer.MIN_VALUE (never saved) or an empty URI both force a full
            // registration.
            if (prevVersionCode < 0
                    || regId.equals("")) {
                AppLogger.logVerbose(TAG, "Registration ID initialized.");
                return StatusCode.INIT_START_STATUS;
            }

            if (PushPreferences.getRegVersion(context) != AppUtils.getVersionCode(context)) {
                AppLogger.logVerbose(TAG, "App version changed.");
                return StatusCode.UPDATE_STATUS;
            }

            if (!PushPreferences.getDeviceId(context).equals(AppUtils.getAndroidId(context))) {
                AppLogger.logVerbose(TAG, "Android Device Id changed.");
                return StatusCode.UPDATE_STATUS;
            }

            long currentTime = System.currentTimeMillis();
            long previousAccessTime = PushPreferences.getAccessTime(context);
            AppLogger.logDebug(TAG,
                    "currentTime: " + currentTime + "; previousAccessTime:" + previousAccessTime );
            // 24*60*60*1000 is 86,400,000 ms. Saved at 1,000,000, the state expires once the
            // current time exceeds 87,400,000.
            if (previousAccessTime + 24 * 60 * 60 * 1000 < currentTime
                    || previousAccessTime == 0) {
                AppLogger.logVerbose(TAG, "Access time expire.");
                return StatusCode.UPDATE_STATUS;
            }

            AppLogger.logVerbose(TAG, "Registration ID successfully fetched. No need to update.");
            return StatusCode.GET_TOKEN_STATUS;
        }
    }

    private void registerFcm() throws NetworkException {
        synchronized (lock) {
            AppLogger.logVerbose(TAG, "registerFcm started.");

            // Throws before anything is written, so a failed fetch leaves the stored state
            // unchanged.
            String registeredToken = getTokenFromFcm();

            subscriptionClient.setSubscriptionId(registeredToken);
            PushPreferences.setConsumerUri(context, registeredToken);

            // Saving version, device id and time lets determineStatus return GET_TOKEN_STATUS for
            // the next 24 hours.
            PushPreferences.saveRegVersion(context);
            PushPreferences.saveDeviceId(context);
            PushPreferences.saveAccessTime(context, System.currentTimeMillis());
            AppLogger.logInfo(TAG, "registerFcm finished.");
        }
    }

    private void unregisterFcm() throws NetworkException {
        synchronized (lock) {
            // Records the current token first, so its late arrival through onNewToken can be
            // recognised after deletion.
            previousToken = getTokenFromFcm();
            tokenDeleted = false;
            firebaseMessaging.deleteToken().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    synchronized (lock) {
                        try {
                            if (!task.isSuccessful()) {
                                // A failed delete is only logged; the caller still goes on to
                                // fetch a new token.
                                AppLogger.logWarning(TAG, "FCM Error: deleteToken on listener failed.");
                            }
                        } catch (Exception e) {
                            AppLogger.logWarning(TAG, "FCM Error: deleteToken throws unhandled exception: " + e.getMessage());
                        }
                        tokenDeleted = true;
                        lock.notify();
                    }
                }
            });
            try {
                while (!tokenDeleted) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                AppLogger.logWarning(TAG, "deleteToken Interrupted: " + e.getMessage());
            }
            AppLogger.logVerbose(TAG, "RegistrationID has been unregistered.");
        }
    }

    private void updateFcmAndPushPf() throws NetworkException {
        synchronized (lock) {
            AppLogger.logVerbose(TAG, "updateFcmAndPushPF started.");
            String updatedToken;

            String currentToken = getConsumerUri();

            // With nothing stored there is no old URI to replace on the server, so a plain
            // registration is done instead.
            if (currentToken.isEmpty()) {
                AppLogger.logInfo(TAG,
                        "Preference is empty. UpdateToken on PushPF skipped. registerFcm will be called.");
                registerFcm();
                return;
            }

            updatedToken = getTokenFromFcm();
            // The same token needs no server call; only the version, device id and time are
            // refreshed to restart the 24-hour window.
            if (updatedToken.equals(currentToken)) {
                AppLogger.logVerbose(TAG, "Consumeruri has not changed. UpdateToken on PushPF skipped.");
                subscriptionClient.setSubscriptionId(getConsumerUri());
                PushPreferences.saveRegVersion(context);
                PushPreferences.saveDeviceId(context);
                PushPreferences.saveAccessTime(context, System.currentTimeMillis());
                return;
            }

            AppLogger.logInfo(TAG, "Consumeruri successfully updated on FCM.");

            try {
                // The server is given the new token and the one it replaces.
                subscriptionClient.updateConsumerUri(updatedToken, currentToken);
                AppLogger.logInfo(TAG, "Consumeruri has been updated on PushPF.");

            } catch (NetworkException ne) {
                // Known PushPF error codes are logged and tolerated; any other error is rethrown
                if (ne.response == null) {
                    AppLogger.logError(TAG, "UpdateToken failed: " + ne.getMessage());
                    throw new NetworkException(ne);
                }

                // These three codes are logged and tolerated, so the new token is still stored
                // below; any other code, or no response, is rethrown and nothing is saved.
                if (ne.response.errorCode == -1005) {
                    AppLogger.logInfo(TAG, "InvalidArgsError from PushPF.");
                } else if (ne.response.errorCode == -1006) {
                    AppLogger.logInfo(TAG, "Record already exists in PushPF.");
                }else if (ne.response.errorCode == -1009) {
                    AppLogger.logInfo(TAG, "No record exists in PushPF.");
                } else {
                    AppLogger.logError(TAG, "PushPF updateToken error. Failed to register consumeruri.");
                    throw new NetworkException(ne);
                }
            }
            // Reached only after success or a tolerated error code.
            subscriptionClient.setSubscriptionId(updatedToken);
            PushPreferences.setConsumerUri(context, updatedToken);

            PushPreferences.saveRegVersion(context);
            PushPreferences.saveDeviceId(context);
            PushPreferences.saveAccessTime(context, System.currentTimeMillis());
            AppLogger.logInfo(TAG, "updateFcmAndPushPF finished.");
        }
    }

    /**
     * Get ConsumerUri if it is set.
     *
     * @return empty string if ConsumerUri is not set
     */
    public String getConsumerUri() {
        synchronized (lock) {
            return PushPreferences.getConsumerUri(context);
        }
    }

    public SubscriptionClient getSubscriptionClient() {
        return subscriptionClient;
    }
    public boolean isPreviousToken(String token) {
        synchronized (lock) {
            // A null token also counts as previous, so callers skip it.
            return (token == null || token.equals(previousToken));
        }
    }

    public void clearConsumerUri() throws NetworkException {
        updateConsumerUri(null);
    }

    public void updateConsumerUri(String consumerUri) throws NetworkException {
        synchronized (lock) {
            if (!AppUtils.isPlayServicesAvailable(context)) {
                AppLogger.logWarning(TAG, "Google play services is not available.");
                throw new NetworkException("Google play services is not available.");
            }

            // The argument is used only in this comparison; the value saved afterwards comes from
            // FCM. clearConsumerUri passes null, which equals() never matches, so it always goes
            // on to determineStatus.
            if (getConsumerUri().equals(consumerUri)) {
                AppLogger.logVerbose(TAG, "Consumeruri has not changed. updateConsumeruri skipped.");
                return;
            }

            switch (determineStatus()) {
                case INIT_START_STATUS:
                    // Deleting first makes FCM issue a fresh token for registerFcm to fetch.
                    unregisterFcm();
                    registerFcm();
                    break;
                case UPDATE_STATUS:
                    updateFcmAndPushPf();
                    break;
                case GET_TOKEN_STATUS:
                    // Preferences are left untouched here, so the access time is not refreshed on
                    // this path.
                    subscriptionClient.setSubscriptionId(getConsumerUri());
                    break;
            }
        }
    }
}
