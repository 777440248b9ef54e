/*
 * Binds a MultiItemContainer into a shortcut row that shows either one shortcut or a pair, each
 * with a title and a genre icon. bindViewHolder hides both layouts, then picks bindSingle or
 * bindMultiple by the number of sub-items. Each shortcut that is shown gets its SubItem as its tag
 * and posts a PickupLinkB log event on the default EventBus. Tapping a shortcut reads that tag
 * back and posts an ArticleData event and a PickupLinkA event. The holder also keeps the
 * container's NativeAdData in info, which ItemAdapter reads for impression tracking.
 */
package app.jalririo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.ArticleData;
import app.article2.ItemDelegate;
import app.push.TabRepository;
import app.sportsdata.nativead.NativeAdData;
import app.tracking.PickupLog;

import java.util.ArrayList;
import java.util.List;

import genre.list.GenreIconMapper;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MultiItemContainer;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;

public class ShortcutDelegate implements ItemDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_shortcut, parent, false);
        return new ShortcutHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        if (!(item instanceof MultiItemContainer)) {
            return;
        }
        final MultiItemContainer multi = (MultiItemContainer) item;
        final ShortcutHolder shortcutHolder = (ShortcutHolder) holder;
        // Stored on the holder so that ItemAdapter's attach and detach callbacks can read it from
        // ShortcutHolder.info.
        shortcutHolder.info = multi.callback;
        // Both layouts start hidden on every bind, so a recycled holder shows nothing from its
        // earlier item; with zero sub-items the row stays empty.
        shortcutHolder.singleShortcut.setVisibility(View.GONE);
        shortcutHolder.doubleContainer.setVisibility(View.GONE);
        // Two or more sub-items use the pair layout, which shows only the first two; exactly one
        // sub-item uses the single layout.
        if (multi.subItems.size() > 1) {
            bindMultiple(multi, shortcutHolder);
        } else if (multi.subItems.size() == 1) {
            bindSingle(multi, shortcutHolder);
        }
    }

    /**
     * Shows the single shortcut unless the sub-item is blank and TabRepository finds no tab for
     * its key. In that case the single layout stays hidden from the reset in bindViewHolder. A
     * blank sub-item whose key does match a tab is still shown.
     */
    private void bindSingle(MultiItemContainer multi, ShortcutHolder holder) {
        ShortcutItem shortcut = holder.shortcut;
        shortcut.container.setVisibility(View.GONE);
        MultiItemContainer.SubItem item = multi.subItems.get(0);
        Tab tab = new TabRepository().findTabById(holder.itemView.getContext(), item.key);
        if (item.isBlank() && tab == null) {
            return;
        }
        holder.singleShortcut.setVisibility(View.VISIBLE);
        shortcut.container.setVisibility(View.VISIBLE);
        shortcut.container.setTag(item);
        shortcut.title.setText(item.title);
        shortcut.icon.setImageResource(GenreIconMapper.iconFor(item.image));
        // Posted on every bind of a shown shortcut, so a row that is recycled and bound again logs
        // again.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PickupLog.PickupLinkB(item.linkUrl, item.badge, item.altText));
    }

    /**
     * Fills the two slots independently. Each slot is hidden first, then shown only if its
     * sub-item is not blank or has a matching tab. The pair layout becomes visible as soon as one
     * slot is shown. For three sub-items where the second is blank with no tab, only slot one
     * appears and the third is never read. If both slots are skipped, the pair layout stays
     * hidden.
     */
    private void bindMultiple(MultiItemContainer multi, ShortcutHolder holder) {
        for (int i = 0; i < 2; i++) {
            ShortcutItem shortcut = holder.shortcuts.get(i);
            shortcut.container.setVisibility(View.GONE);
            MultiItemContainer.SubItem item = multi.subItems.get(i);
            Tab tab = new TabRepository().findTabById(holder.itemView.getContext(), item.key);
            if (item.isBlank() && tab == null) {
                continue;
            }
            holder.doubleContainer.setVisibility(View.VISIBLE);
            shortcut.container.setVisibility(View.VISIBLE);
            shortcut.container.setTag(item);
            shortcut.title.setText(item.title);
            shortcut.icon.setImageResource(GenreIconMapper.iconFor(item.image));
            org.greenrobot.eventbus.EventBus.getDefault().post(new PickupLog.PickupLinkB(item.linkUrl, item.badge, item.altText));
        }
    }

    public static class ShortcutHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout singleShortcut;
        public final ShortcutItem shortcut;

        public final LinearLayout doubleContainer;
        public final List<ShortcutItem> shortcuts;
        public NativeAdData info;

        /**
         * View ids are looked up at runtime by resource name in the app's package, not through R
         * constants.
         */
        private ShortcutHolder(View view) {
            super(view);
            Context ctx = view.getContext();
            int singleId = ctx.getResources().getIdentifier("pickup_shortcut_single", "id", ctx.getPackageName());
            singleShortcut = (RelativeLayout) view.findViewById(singleId);
            singleShortcut.setVisibility(View.GONE);
            shortcut = new ShortcutItem();
            int shortcutId = ctx.getResources().getIdentifier("pickup_shortcut", "id", ctx.getPackageName());
            int shortcutTitleId = ctx.getResources().getIdentifier("pickup_shortcut_title", "id", ctx.getPackageName());
            int shortcutIconId = ctx.getResources().getIdentifier("pickup_shortcut_icon", "id", ctx.getPackageName());
            shortcut.container = (RelativeLayout) view.findViewById(shortcutId);
            shortcut.title = (TextView) view.findViewById(shortcutTitleId);
            shortcut.icon = (ImageView) view.findViewById(shortcutIconId);
            // Set once per holder; the SubItem is read from the tag at click time, so the click
            // acts on the item bound last. ArticleData is posted before the PickupLinkA log.
            shortcut.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MultiItemContainer.SubItem tag = (MultiItemContainer.SubItem) view.getTag();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ArticleData(tag));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PickupLog.PickupLinkA(tag.linkUrl, tag.badge, tag.altText));
                }
            });
            int doubleId = ctx.getResources().getIdentifier("pickup_shortcut_double", "id", ctx.getPackageName());
            doubleContainer = (LinearLayout) view.findViewById(doubleId);
            doubleContainer.setVisibility(View.GONE);
            shortcuts = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                ShortcutItem multiShortcut = new ShortcutItem();
                // Slot names are numbered from 1, so index 0 looks up pickup_shortcut_1,
                // pickup_shortcut_1_title and pickup_shortcut_1_icon.
                int multiShortcutId = ctx.getResources().getIdentifier("pickup_shortcut_" + (i + 1), "id", ctx.getPackageName());
                int multiShortcutTitleId = ctx.getResources().getIdentifier("pickup_shortcut_" + (i + 1) + "_title", "id", ctx.getPackageName());
                int multiShortcutIconId = ctx.getResources().getIdentifier("pickup_shortcut_" + (i + 1) + "_icon", "id", ctx.getPackageName());
                multiShortcut.container = (RelativeLayout) view.findViewById(multiShortcutId);
                multiShortcut.title = (TextView) view.findViewById(multiShortcutTitleId);
                multiShortcut.icon = (ImageView) view.findViewById(multiShortcutIconId);
                multiShortcut.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MultiItemContainer.SubItem tag = (MultiItemContainer.SubItem) view.getTag();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ArticleData(tag));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PickupLog.PickupLinkA(tag.linkUrl, tag.badge, tag.altText));
                    }
                });
                // Adding at index i in loop order keeps shortcuts.get(i) on the views that
                // bindMultiple expects for sub-item i.
                shortcuts.add(i, multiShortcut);
            }
        }
    }

    /**
     * Groups the container, title and icon views of one shortcut slot.
     */
    private static class ShortcutItem {
        public RelativeLayout container;
        public TextView title;
        public ImageView icon;
    }
}
