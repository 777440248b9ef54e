/*
 * Immutable event carrying the pager position whose game detail page must reload.
 */
package event;

/**
 * Asks the game detail page at the given pager position to load its URL again.
 */
public class ReloadEvent {
    private final int position;

    public ReloadEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
