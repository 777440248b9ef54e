/*
 * Tab variant that ignores stored menus: the constructor hands the parent an empty list, and
 * buildMenus returns a one-element list holding a SpecialContentMenu named and keyed after the tab
 * itself.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.special;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TabMenu;

/**
 * The special-content tab: no menus come from the server; it always has the one special menu.
 */
public class SpecialContentTab extends Tab {

    public SpecialContentTab(String id, String title, String tabTitle, boolean hasTeam, boolean isDefault, String sspId, String parentId, String grandParentId) {
        super(id, title, tabTitle, hasTeam, isDefault, sspId, parentId, grandParentId, new ArrayList());
    }

    @Override
    public List<TabMenu> buildMenus() {
        // A new list on every call, so a caller may change it without affecting the tab or later
        // calls.
        List<TabMenu> menu = new ArrayList();
        menu.add(new SpecialContentMenu(getTitle(), getId()));
        return menu;
    }
}
