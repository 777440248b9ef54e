/*
 * Holds one SportsTopResponse ResultSet, fixed at construction and returned as is by getItem.
 */
package app.event;

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse.ResultSet;

public class SingleItemHolder {

    private final ResultSet item;

    public SingleItemHolder(ResultSet item) {
        this.item = item;
    }

    public ResultSet getItem() {
        return item;
    }
}
