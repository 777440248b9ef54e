/*
 * Turns an optional limited column entry into a banner row followed by a SimpleModel, or into an
 * empty list.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator;

import java.util.ArrayList;
import java.util.List;

import app.links.DebugStrings;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse.LimitedColumnItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DualTextModel;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel;

class BannerTranslator {
    static List<ContentItem> translateBanner(LimitedColumnItem column) {
        List<ContentItem> models = new ArrayList();
        if (column == null) {
            return models;
        }
        DualTextModel banner = new DualTextModel();
        // The title goes into url, the subtitle into extra, the link URL into code and the image
        // URL into name, with both URLs passed through getTestUrl.
        banner.setUrl(DebugStrings.getString(column.getTitle()));
        banner.setExtra(DebugStrings.getString(column.getSubTitle()));
        banner.setCode(DebugStrings.getTestUrl(column.getUrl()));
        banner.setName(DebugStrings.getTestUrl(column.getImageUrl()));
        // An incomplete banner adds nothing, so a null column and an incomplete one both return an
        // empty list.
        if (!banner.isIncomplete()) {
            models.add(banner);
            models.add(new SimpleModel());
        }
        return models;
    }
}
