/*
 * Unlike the other feedback listeners, its methods have no default bodies, so every implementer
 * must handle all three outcomes.
 */
package app.listener;

import androidx.annotation.Nullable;

/**
 * Result of one feedback API request. onStart: the connection timed out; onItemChanged: a local
 * failure (null) or status -1, 400 or 500; onItemFailed: any other status, with the body.
 */
public interface OnAdErrorListener {
    void onStart();

    void onItemChanged(@Nullable Integer itemId);

    void onItemFailed(@Nullable Integer itemId, @Nullable String responseBody);
}
