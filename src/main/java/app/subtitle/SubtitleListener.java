/*
 * Callback receiving the current cue list; the renderer sends an empty list to clear the display.
 */
package app.subtitle;

import java.util.List;

public interface SubtitleListener {
    void onCues(List<Cue> list);
}
