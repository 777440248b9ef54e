package app.player;

import app.playback.ContentParams;

/**
 * Receives new content params when the media changes.
 */
public interface MediaListener {
    void onMediaUpdate(ContentParams item);
}
