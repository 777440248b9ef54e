/*
 * Plain immutable pair of a display name and an id. Every other getter is an alias: getTitle
 * returns the name, and getType, getItemType and getIconName all return the id unchanged.
 * Subclasses add a kind on top without changing these values.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

/**
 * One sub-menu of a genre tab. The name is the label shown; the id is the menu's type key, which
 * is also what the tab config saves as the selected submenu type.
 */
public class TabMenu {

    private final String name;

    private final String id;

    public TabMenu(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    public String getType() {
        return this.id;
    }

    public String getItemType() {
        return this.id;
    }

    /**
     * Name of the menu icon without the "icon_" prefix and "_current" suffix.
     */
    public String getIconName() {
        return this.id;
    }
}
