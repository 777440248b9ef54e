/*
 * A native menu pinned to the SPECIAL kind; SpecialContentTab creates it from the tab's own title
 * and id.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.special;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.NativeMenu;

public class SpecialContentMenu extends NativeMenu {

    public SpecialContentMenu(String name, String id) {
        super(name, id, Kind.SPECIAL);
    }
}
