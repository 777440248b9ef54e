/*
 * A native menu pinned to the WHOLE kind; name and id are kept as given.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

public class WholeMenu extends NativeMenu {

    public WholeMenu(String name, String id) {
        super(name, id, Kind.WHOLE);
    }
}
