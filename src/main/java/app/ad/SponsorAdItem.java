/*
 * Sponsor ad model that only overrides the content type, reporting 5.
 */
package app.ad;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.AdModel;

public class SponsorAdItem extends AdModel {
    public SponsorAdItem(){

    }

    @Override
    public int contentType() {
        return 5;
    }
}
