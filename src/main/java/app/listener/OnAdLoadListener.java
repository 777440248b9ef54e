/*
 * Its empty default bodies let an implementer override only onItemLoaded. Its data is still marked
 * nullable there, so check it even on success.
 */
package app.listener;

import androidx.annotation.Nullable;

/**
 * Watches a feedback status request. onStart: the connection timed out; onItemChanged: it failed
 * with that status, or with none (null); onItemLoaded: status 200 with the status flags. Every
 * method does nothing unless overridden.
 */
public interface OnAdLoadListener {
    default void onStart() {
    }

    default void onItemChanged(@Nullable Integer itemId) {
    }

    default void onItemLoaded(@Nullable Integer itemId, @Nullable FeedbackStatusResponseData data) {
    }
}
