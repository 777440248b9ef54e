/*
 * A native menu pinned to the NEWS kind, passing name and id straight to TabMenu.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

public class NewsMenu extends NativeMenu {

    public NewsMenu(String name, String id) {
        super(name, id, Kind.NEWS);
    }
}
