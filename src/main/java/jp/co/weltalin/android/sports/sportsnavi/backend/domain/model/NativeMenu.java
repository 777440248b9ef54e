/*
 * Menu model that adds a fixed Kind to TabMenu's name and id. Each subclass pins one kind in its
 * constructor, so code can switch on getKind rather than on the class.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model;

/**
 * A menu shown by a native screen of the app rather than a web page; its kind picks the screen.
 */
public class NativeMenu extends TabMenu {

    public enum Kind {
        PICKUP,
        WHOLE,
        TODAY_SCHEDULE,
        SPECIAL,
        NEWS,
        COLUMN,
        ARTICLES,
        SCORE
    }

    private final Kind kind;

    public NativeMenu(String name, String id, Kind kind) {
        super(name, id);
        this.kind = kind;
    }

    public Kind getKind() {
        return this.kind;
    }
}
