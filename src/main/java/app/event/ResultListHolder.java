/*
 * Holds a list of ContentItem values, fixed at construction, and returns that same list reference.
 */
package app.event;

import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem;

public class ResultListHolder {

    private final List<ContentItem> items;

    public ResultListHolder(List<ContentItem> items) {
        this.items = items;
    }

    public List<ContentItem> getItems() {
        return items;
    }
}
