/*
 * Builds the pickup game section: a header titled from pickup_game_title, the non-hidden games in
 * order, then a SimpleModel. The list is empty when the section or its games are null or when
 * every game is hidden.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.links.DebugStrings;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse.ItemHeadline;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse.PickupGameSection;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.HeaderItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupGameItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel;

public class PickupGameTranslator {
    static List<ContentItem> translateGames(Context context, @Nullable PickupGameSection games) {
        List<ContentItem> models = new ArrayList();
        if (!(games == null || games.getGame() == null)) {
            for (ItemHeadline itemHeadline : games.getGame()) {
                // The index is models.size(), the count of games already kept, so hidden games use
                // no index. For games A (hidden), B and C, B gets index "0" and C gets "1".
                PickupGameItem headlineItem = toGame(models.size(), itemHeadline);
                if (!headlineItem.isHidden()) {
                    models.add(headlineItem);
                }
            }
            if (!models.isEmpty()) {
                // The header is inserted at 0 only after the loop, so it does not shift the game
                // indexes.
                models.add(0, new HeaderItem(context.getString(R.string.pickup_game_title)));
                models.add(new SimpleModel());
            }
        }
        return models;
    }

    @NonNull
    private static PickupGameItem toGame(int i, ItemHeadline itemHeadline) {
        PickupGameItem item = new PickupGameItem();
        item.setTitle(DebugStrings.getString(itemHeadline.getTitle()));
        item.setSubTitle(DebugStrings.getString(itemHeadline.getSubTitle()));
        item.setUrl(DebugStrings.getTestUrl(itemHeadline.getUrl()));
        item.setItemId(DebugStrings.getString(itemHeadline.getItemId()));
        item.setLabelType(DebugStrings.getString(itemHeadline.getLabelType()));
        item.setIndex(String.valueOf(i));
        return item;
    }
}
