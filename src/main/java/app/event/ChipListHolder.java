/*
 * Holds a list of AdItem values and returns that same list reference.
 */
package app.event;

import java.util.List;

import app.ad.AdItem;

public class ChipListHolder {

    private final List<AdItem> items;

    public ChipListHolder(List<AdItem> items) {
        this.items = items;
    }

    public List<AdItem> getItems() {
        return items;
    }
}
