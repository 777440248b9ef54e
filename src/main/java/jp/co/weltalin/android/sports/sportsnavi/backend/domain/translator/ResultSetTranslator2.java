/*
 * Turns a genre item list into sectioned rows by sorting entries into a "3" group, a "2" group and
 * a group for all other types. Each non-empty group is emitted after a GenreListItemSubTitle, in
 * the order "3", others (subtitle "0"), then "2". A null ResultSet throws TranslateException.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator;

import androidx.annotation.NonNull;

import app.ad.GenreListItem;
import app.ad.GenreListItem2;
import app.ad.GenreListItemSubTitle;
import app.links.DebugStrings;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ItemListResponse.ItemEntry;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ItemListResponse.ItemResultSet;

public class ResultSetTranslator2 {
    public static List<GenreListItem2> translate(ItemResultSet result) throws TranslateException {
        if (result != null) {
            return translateAll(result);
        }
        throw new TranslateException("ResultSet is invalid");
    }

    @NonNull
    private static List<GenreListItem2> translateAll(ItemResultSet result) {
        List<GenreListItem2> models = new ArrayList();
        List<GenreListItem> proSections = new ArrayList();
        List<GenreListItem> collSections = new ArrayList();
        List<GenreListItem> utilSections = new ArrayList();
        for (ItemEntry item : result.getResultList()) {
            GenreListItem sectionItem = toItem(item);
            // Incomplete entries and any entry with id "top" are dropped before grouping, and each
            // group keeps the original order.
            if (!(sectionItem.isIncomplete() || "top".equals(sectionItem.getId()))) {
                if ("3".equals(sectionItem.getType())) {
                    proSections.add(sectionItem);
                } else if ("2".equals(sectionItem.getType())) {
                    collSections.add(sectionItem);
                } else {
                    utilSections.add(sectionItem);
                }
            }
        }
        if (!proSections.isEmpty()) {
            models.add(new GenreListItemSubTitle("3"));
            ((GenreListItem) proSections.get(proSections.size() - 1)).setChecked(true);
            models.addAll(proSections);
        }
        if (!utilSections.isEmpty()) {
            models.add(new GenreListItemSubTitle("0"));
            ((GenreListItem) utilSections.get(utilSections.size() - 1)).setChecked(true);
            models.addAll(utilSections);
        }
        if (!collSections.isEmpty()) {
            models.add(new GenreListItemSubTitle("2"));
            ((GenreListItem) collSections.get(collSections.size() - 1)).setChecked(true);
            models.addAll(collSections);
        }
        return models;
    }

    @NonNull
    private static GenreListItem toItem(ItemEntry section) {
        // The type is read with getStringChecked, while the other fields use getString or
        // getTestUrl.
        return new GenreListItem(DebugStrings.getString(section.getId()), DebugStrings.getString(section.getTitle()), DebugStrings.getTestUrl(section.getUrl()), DebugStrings.getString(section.getItemId()), DebugStrings.getStringChecked(section.getType()));
    }
}
