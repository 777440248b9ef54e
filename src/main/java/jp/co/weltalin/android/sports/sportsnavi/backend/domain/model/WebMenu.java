/*
 * A TabMenu that also carries one URL alongside its name and id.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

public class WebMenu extends TabMenu {

    private final String url;

    public WebMenu(String name, String id, String url) {
        super(name, id);
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
