/*
 * Turns a shortcut section of the sports top response into list items for the top screen. Both
 * public entry points call buildMenu with a different link type and return either an empty list or
 * two items: the built MultiItemContainer followed by a SimpleModel. buildMenu copies each menu
 * entry into a SubItem, drops blank ones and numbers the kept ones by position.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MultiItemContainer;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel;

import app.links.DebugStrings;

class MenuListTranslator {

    /**
     * Returns an empty list when data, its item list or every built sub-item is empty; otherwise
     * returns the container and then a SimpleModel, in that order.
     */
    static List<ContentItem> getSpsrtcMenus(@Nullable SportsTopResponse.ShortcutSection data) {
        final List<ContentItem> result = new ArrayList<>();
        if (data != null && data.getItem() != null) {
            final MultiItemContainer model = buildMenu(data, "spsrtc");
            if (!model.areAllEmpty()) {
                result.add(model);
                result.add(new SimpleModel());
            }
        }
        return result;
    }

    /**
     * Same as getSpsrtcMenus, except that each sub-item gets the "evesrtc" link type.
     */
    static List<ContentItem> getEvesrtcMenus(@Nullable SportsTopResponse.ShortcutSection data) {
        final List<ContentItem> result = new ArrayList<>();
        if (data != null && data.getItem() != null) {
            final MultiItemContainer model = buildMenu(data, "evesrtc");
            if (!model.areAllEmpty()) {
                result.add(model);
                result.add(new SimpleModel());
            }
        }
        return result;
    }

    private static MultiItemContainer buildMenu(SportsTopResponse.ShortcutSection response, String linkType) {
        final MultiItemContainer model = new MultiItemContainer();

        if (response == null) return model;

        for (SportsTopResponse.MenuItem2 s : response.getItem()) {
            MultiItemContainer.SubItem subItem = new MultiItemContainer.SubItem();
            subItem.key = DebugStrings.getString(s.getId());
            subItem.title = DebugStrings.getString(s.getMenu());
            subItem.text = DebugStrings.getString(s.getTitle());
            subItem.url = DebugStrings.getString(s.getType());
            subItem.image = DebugStrings.getString(s.getUrl());
            // 追加済みの項目数を位置として持たせる
            subItem.altText = String.valueOf(model.subItems.size());
            subItem.badge = "_";
            subItem.linkUrl = linkType;

            // altText is read before this check and subItems only grows when an item is kept. So
            // for items A, blank B and C, the kept items get "0" and "1", matching their indexes
            // in subItems.
            if (!subItem.isBlank()) {
                model.subItems.add(subItem);
            }
        }

        return model;
    }
}
