/*
 * Immutable event carrying the tapped programme's URL and its row index, both fixed at
 * construction and read through getters.
 */
package app.event;

/**
 * Posted when a linked programme row of today's schedule is tapped: the link URL and the row's
 * index.
 */
public class ProgramClickEvent {
    private final String url;
    private final int index;

    public ProgramClickEvent(String url, int index) {
        this.url = url;
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }
}
