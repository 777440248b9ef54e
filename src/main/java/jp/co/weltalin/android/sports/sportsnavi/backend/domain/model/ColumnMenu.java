/*
 * A native menu pinned to the COLUMN kind; name and id go to TabMenu as given.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

public class ColumnMenu extends NativeMenu {

    public ColumnMenu(String name, String id) {
        super(name, id, Kind.COLUMN);
    }
}
