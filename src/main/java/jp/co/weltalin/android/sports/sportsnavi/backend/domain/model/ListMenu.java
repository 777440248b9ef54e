/*
 * A TabMenu holding title and URL entries built from navigation SelectItems in the given order,
 * each title passed through DebugStrings.getString and each link through getTestUrl.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

import app.links.DebugStrings;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.NavigationResponse.SelectItem;

public class ListMenu extends TabMenu {

    private final List<ListMenuItem> items = new ArrayList();

    public ListMenu(String name, String id, List<SelectItem> items) {
        super(name, id);
        for (SelectItem item : items) {
            this.items.add(new ListMenuItem(item));
        }
    }

    /**
     * Returns the internal list itself, so changes a caller makes alter the menu.
     */
    public List<ListMenuItem> getItems() {
        return this.items;
    }

    public static class ListMenuItem {

        private final String title;

        private final String url;

        public ListMenuItem(SelectItem item) {
            this.title = DebugStrings.getString(item.getTitle());
            this.url = DebugStrings.getTestUrl(item.getLinkUrl());
        }

        public String getUrl() {
            return this.url;
        }

        public String getTitle() {
            return this.title;
        }
    }
}
