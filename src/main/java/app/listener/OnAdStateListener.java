/*
 * Its empty default bodies let an implementer override only the outcomes it needs, such as
 * onItemFinished alone.
 */
package app.listener;

import androidx.annotation.Nullable;

/**
 * Watches a questionnaire (enquete) answer request. onStart: the connection timed out;
 * onItemChanged: it failed with that status, or with none (null); onItemFinished: it succeeded.
 * Every method does nothing unless overridden.
 */
public interface OnAdStateListener {
    default void onStart() {
    }

    default void onItemChanged(@Nullable Integer itemId) {
    }

    default void onItemFinished(@Nullable Integer itemId) {
    }
}
