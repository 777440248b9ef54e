/*
 * Pairs one AdGroup with a live flag, both fixed at construction and read through getters.
 */
package app.event;

import app.ad.AdGroup;

public class DetailState {

    private final AdGroup detail;
    private final boolean live;

    public DetailState(AdGroup detail, boolean isLive) {
        this.detail = detail;
        this.live = isLive;
    }

    public AdGroup getDetail() {
        return detail;
    }

    public boolean isLive() {
        return live;
    }
}
