/*
 * A native menu pinned to the PICKUP kind; name and id pass through unchanged.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

public class PickupMenu extends NativeMenu {

    public PickupMenu(String name, String id) {
        super(name, id, Kind.PICKUP);
    }
}
