/*
 * Holds one titled ad group whose entries are filtered on insert; isInvalid decides whether the
 * group has everything needed to show, requiring the three header texts, at least one entry and
 * non-empty contents.
 */
package app.ad;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AdGroup{
    public String title;

    public String subtitle;

    public String link;

    public List<Entry> items = new ArrayList<>();

    public static class Entry {
        public String title;

        public String body;

        public String url;

        /**
         * An entry counts as blank by its title alone; body and url may be empty.
         */
        public boolean isBlank(){
            return TextUtils.isEmpty(title);
        }
    }

    public int count;
    public AdContent contents;

    @Nullable
    public List<ListItem> extras;

    public AdGroup() {
    }

    /**
     * Drops blank entries silently, so a group fed only blank entries keeps an empty list and
     * reads as invalid.
     */
    public void addItem(@NonNull Entry entry){
        if(!entry.isBlank()){
            items.add(entry);
        }
    }

    public boolean isInvalid(){
        return  !(!TextUtils.isEmpty( title ) &&
                !TextUtils.isEmpty( subtitle ) &&
        !TextUtils.isEmpty( link ) &&
                !items.isEmpty() &&
                contents != null && !contents.isEmpty());
    }
}
