/*
 * A native menu pinned to the SCORE kind; its name and id are kept as given.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

public class ScoreMenu extends NativeMenu {

    public ScoreMenu(String name, String id) {
        super(name, id, Kind.SCORE);
    }
}
