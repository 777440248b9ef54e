/*
 * Singleton that forwards deferred deep-link requests to a DeferredDataAccessor under one static
 * lock and supplies the app's package name. The first getInstance call fixes the context and
 * accessor, and send, sendTagged and processDeferred all depend on that call having run.
 */
package approach;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import deeplink.DeferredDataAccessor;

public class ApproachService {
    private static ApproachService instance = new ApproachService();
    private static Object lock = new Object();
    private DeferredDataAccessor sender = null;
    private Context context = null;

    private ApproachService() {
    }

    /**
     * Later calls return the same instance and ignore their arguments, even a different accessor.
     */
    public static ApproachService getInstance(@NonNull Context context, @NonNull DeferredDataAccessor deferredDataAccessor) {
        synchronized (lock) {
            if (null == instance.context) {
                instance.context = context.getApplicationContext();
                instance.sender = deferredDataAccessor;
            }
        }

        return instance;
    }

    public void send(String identifier, Integer timeout, ApproachCallback callback) {
        synchronized (lock) {
            if (null == callback) {
                // A null callback becomes a no-op that accepts every URI, so the accessor never
                // receives null.
                callback = new ApproachCallback() {
                    @Override
                    public void onError(Exception e) {
                    }
                    @Override
                    public boolean shouldHandleUri(Uri uri) {
                        return true;
                    }
                    @Override
                    public void onComplete() {
                    }
                };
            }
            // The lock is held for the whole call, so concurrent sends run one at a time.
            sender.fetchDeferredLink(context.getPackageName(), timeout, identifier, callback);
        }
    }

    public void sendTagged(@NonNull String redirectTag, @NonNull Integer timeout, @NonNull String url) {
        synchronized (lock) {
            sender.redirectToDeferredLink(redirectTag, context.getPackageName(), timeout, url);
        }
    }

    /**
     * Fetches this install's deferred deep link, if any, and opens it.
     */
    public void processDeferred() {
        // Needs getInstance to have run first. Otherwise context is null and initialize throws
        // IllegalArgumentException.
        ApproachManager.initialize(context, null);
        send(null, ApproachManager.getSettings().getTimeout(), null);
    }

    public ApproachSession getSession() {
        return null;
    }
}
