/*
 * Its empty default bodies let an implementer override only the outcomes it needs, such as
 * onItemFinished alone.
 */
package app.listener;

import androidx.annotation.Nullable;

/**
 * Watches a feedback (block) request. onStart: the connection timed out; onItemChanged: it failed
 * with that status, or with none (null); onItemFinished: it succeeded (status 204). Every method
 * does nothing unless overridden.
 */
public interface OnAdEventListener {
    default void onStart() {
    }

    default void onItemChanged(@Nullable Integer itemId) {
    }

    default void onItemFinished(@Nullable Integer itemId) {
    }
}
