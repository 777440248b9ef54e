/*
 * A native menu whose kind is always ARTICLES; name and id pass through unchanged.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

public class ArticlesMenu extends NativeMenu {

    public ArticlesMenu(String name, String id) {
        super(name, id, Kind.ARTICLES);
    }
}
