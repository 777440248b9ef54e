/*
 * Callback that is handed a ContentParams when media is updated.
 */
package app.player;

import player.ContentParams;

public interface MediaListener {
    void onMediaUpdate(ContentParams item);
}
