/*
 * Holds MatchListItem entries, a flag and a key taken from the constructor's tag argument;
 * keyEquals compares that key and throws NullPointerException if it is null.
 */
package app.event;

import java.util.List;

import app.ad.MatchListItem;

public class EntryBundle {

    private final List<MatchListItem> entries;
    private final boolean flag;
    private final String key;

    public EntryBundle(List<MatchListItem> entries, String tag, boolean flag) {
        this.entries = entries;
        this.key = tag;
        this.flag = flag;
    }

    public List<MatchListItem> getEntries() {
        return entries;
    }

    public boolean isFlag() {
        return flag;
    }

    public boolean keyEquals(String other) {
        return this.key.equals(other);
    }
}
