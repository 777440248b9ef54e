/*
 * Converts an optional PR text entry into a PrTextAdItem followed by a SimpleModel, or into an
 * empty list.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.PrTextAdItem;
import app.links.DebugStrings;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse.PrTextItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel;

class PrTextTranslator {
    @NonNull
    static List<ContentItem> translatePrText(@Nullable PrTextItem prItem) {
        List<ContentItem> models = new ArrayList();
        // A null entry or one with an empty URL is rejected before any item is built.
        if (!(prItem == null || TextUtils.isEmpty(prItem.getUrl()))) {
            PrTextAdItem item = new PrTextAdItem();
            item.prTextType = DebugStrings.getString(prItem.getType());
            item.label = DebugStrings.getString(prItem.getTitle());
            item.setLinkUrl(DebugStrings.getTestUrl(prItem.getUrl()));
            // A built item is still dropped when isInvalid reports it, which leaves the list
            // empty.
            if (!item.isInvalid()) {
                models.add(item);
                models.add(new SimpleModel());
            }
        }
        return models;
    }
}
