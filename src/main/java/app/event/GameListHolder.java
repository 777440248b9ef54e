/*
 * Holds a list of Timeline entries and returns that same list reference from its getter.
 */
package app.event;

import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines.Timeline;

public class GameListHolder {

    private final List<Timeline> items;

    public GameListHolder(List<Timeline> items) {
        this.items = items;
    }

    public List<Timeline> getItems() {
        return items;
    }
}
