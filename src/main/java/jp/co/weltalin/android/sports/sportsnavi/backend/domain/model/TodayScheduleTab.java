/*
 * A Tab whose menus are yesterday, today and tomorrow in that order, built afresh on each
 * buildMenus call; the super constructor gets an empty list.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

import java.util.ArrayList;
import java.util.List;

public class TodayScheduleTab extends Tab {

    public TodayScheduleTab(String type, String id, String linkUrl, boolean primary, boolean isAddButtonVisible, String title, String info, String infoDomain) {
        super(type, id, linkUrl, primary, isAddButtonVisible, title, info, infoDomain, new ArrayList());
    }

    @Override
    public List<TabMenu> buildMenus() {
        List<TabMenu> menu = new ArrayList();
        menu.add(TodayScheduleMenu.yesterday());
        menu.add(TodayScheduleMenu.today());
        menu.add(TodayScheduleMenu.tomorrow());
        return menu;
    }

    public String getTodayUrl() {
        // Index 1 is today's menu because of the order in buildMenus; the value returned is that
        // menu's "d"-prefixed id.
        return ((TabMenu) buildMenus().get(1)).getId();
    }
}
