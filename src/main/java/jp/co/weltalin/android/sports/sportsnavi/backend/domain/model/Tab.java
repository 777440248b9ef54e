/*
 * Immutable tab record, built once with its ids, titles, flags and menu list and passed between
 * screens as a Parcelable. Several getters alias the same field so callers can use whichever name
 * fits: getName for title, getApiKey for sspId, getCategory and getGroup for parentId, and getType
 * for grandParentId. getMenus goes through buildMenus, which a subclass can override to supply its
 * own menus instead of the stored list.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

/**
 * One tab of the tab master (a genre, a league or a team), as parsed by TabListParser.
 * A team tab's parent is its league; the grand parent is the league's sport type.
 */
public class Tab implements Parcelable {

    private final String id;

    private final String title;

    private final String tabTitle;

    private final boolean hasTeam;

    private final boolean isDefault;

    private final String sspId;

    private final String parentId;

    private final String grandParentId;

    /**
     * Held as given, not copied, so getMenus returns this same list instance.
     */
    private final List<TabMenu> menus;

    public Tab(String id, String title, String tabTitle, boolean hasTeam, boolean isDefault, String sspId, String parentId, String grandParentId, List<TabMenu> menus) {
        this.id = id;
        this.title = title;
        this.tabTitle = tabTitle;
        this.hasTeam = hasTeam;
        this.isDefault = isDefault;
        this.sspId = sspId;
        this.parentId = parentId;
        this.grandParentId = grandParentId;
        this.menus = menus;
    }

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns title, not tabTitle.
     */
    public String getName() {
        return this.title;
    }

    public String getTabTitle() {
        return this.tabTitle;
    }

    public boolean getHasTeam() {
        return this.hasTeam;
    }

    /**
     * A league is offered for team selection only when it has teams.
     */
    public boolean isEnabled() {
        // Reads hasTeam, so it always agrees with getHasTeam.
        return this.hasTeam;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public String getSspId() {
        return this.sspId;
    }

    /**
     * Tabs are looked up by their SSP id as key.
     */
    public String getApiKey() {
        return this.sspId;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getCategory() {
        return this.parentId;
    }

    public String getGroup() {
        return this.parentId;
    }

    public String getGrandParentId() {
        return this.grandParentId;
    }

    public String getType() {
        return this.grandParentId;
    }

    /**
     * Overridable hook: getMenus always calls this, so an override replaces the menus for every
     * caller.
     */
    public List<TabMenu> buildMenus() {
        return this.menus;
    }

    public List<TabMenu> getMenus() {
        return buildMenus();
    }

    /**
     * Parcelled for fragment arguments. The menus are not written: a tab read back from a parcel
     * has none.
     */
    protected Tab(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow writeToParcel's order: id,
        // title, tabTitle, two flags, sspId, parentId, grandParentId. Collections.emptyList is
        // immutable, so adding to a parcelled tab's menus throws.
        this(in.readString(), in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0,
                in.readString(), in.readString(), in.readString(), Collections.<TabMenu>emptyList());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(tabTitle);
        dest.writeInt(hasTeam ? 1 : 0);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeString(sspId);
        dest.writeString(parentId);
        dest.writeString(grandParentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel finds this public static field by name when it rebuilds a Tab.
     */
    public static final Creator<Tab> CREATOR = new Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel in) {
            return new Tab(in);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };
}
