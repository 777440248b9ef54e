/*
 * Callback contract passed through to the deferred-link fetch, with hooks for errors, URI
 * filtering and completion.
 */
package approach;

import android.net.Uri;

public interface ApproachCallback {
    void onError(Exception e);
    boolean shouldHandleUri(Uri  uri);
    void onComplete();
};
