/*
 * Feeds a RecyclerView from two lists of ContentItem, top items followed by bottom items, and
 * sends each row to an ItemDelegate chosen by the item's content type. getItemViewType returns
 * that type, and onCreateViewHolder and onBindViewHolder look it up in a shared static table. Rows
 * with no delegate get a blank view and no binding. Attach and detach callbacks pull the
 * NativeAdData out of each known holder type and hand it to the inherited impression tracking:
 * trackItemView on attach, trackItem on detach. The add and clear methods change the lists and
 * then call notifyDataSetChanged.
 */
package app.jalririo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ArticleListBinder;
import app.article.InfeedItemFactory;
import app.article.LargeImageArticleBinder;
import app.article.LargeImageFactory;
import app.article.ModuleItemBinder;
import app.article.NormalImageFactory;
import app.article.PlayerCardBinder;
import app.article2.BaseArticleAdapter;
import app.article2.ImpressionAdapter;
import app.article2.InfoViewDelegate;
import app.article2.ItemDelegate;
import app.sportsdata.nativead.NativeAdData;
import app.jalririo.PickupDelegate;
import app.special.item.SpecialPickupAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.AdModel;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem;

public class ItemAdapter extends ImpressionAdapter {
    /**
     * Maps each content type number to the delegate that creates and binds its rows, so the keys
     * must match the values ContentItem.contentType() returns. The map is static, so one instance
     * of each delegate serves every ItemAdapter, and any state a delegate kept would be shared
     * across them. Some keys reuse a class through separate instances; 2101 and 2201 both hold an
     * AdapterForSimpleText. Because the map is wrapped in unmodifiableMap, any put call after
     * class initialization throws.
     */
    private static final Map<Integer, ItemDelegate> delegates = Collections.unmodifiableMap(new HashMap<Integer, ItemDelegate>() {{
        put(20, new PickupHeadAdapter());
        put(2, new HeadlineViewBinder());
        put(1, new InfoViewDelegate());
        put(4, new PickupImageDelegate());
        put(17, new PickupGameAdapter());
        put(5, new NormalImageDelegate());
        put(3, new ShortcutDelegate());
        put(7, new NormalImageFactory());
        put(8, new InfeedItemFactory());
        put(6, new PickupLimitedDelegate());
        put(9, new TitleLineDelegate());
        put(10, new DividerDelegate());
        put(11, new LargeImageFactory());
        put(12, new LargeImageArticleBinder());
        put(13, new HeaderDelegate());
        put(14, new PlayerCardBinder());
        put(15, new ArticleListBinder());
        put(16, new ModuleItemBinder());
        put(18, new TopPanelAdImageAdapter());
        put(19, new TopPanelAdVideoAdapter());
        put(21, new PickupDelegate());
        put(22, new FeatureDelegate());
        put(23, new SpecialPickupAdapter());
        put(24, new DividerAdapter());
        put(2020, new TitleLineAdapter());
        put(2021, new ArticleItemDelegate());
        put(2022, new ModuleItemAdapter());
        put(2023, new NormalImageItemDelegate());
        put(2024, new VideoItemDelegate());
        put(2025, new OlympicShortcutAdapter());
        put(2026, new OlympicBottomLineDelegate());
        put(2000, new PickupAdapter());
        put(2001, new PhotoItemDelegate());
        put(2002, new ScoreMatchDelegate());
        put(2003, new TextItemDelegate());
        put(2004, new LinkItemDelegate());
        put(3000, new CardAdapter());
        put(3001, new PhotoNewsItemDelegate());
        put(3002, new ScoreItemDelegate());
        put(3003, new SummaryItemDelegate());
        put(3004, new ItemClickAdapter());
        put(2100, new LinkItemAdapter());
        put(2101, new AdapterForSimpleText());
        put(2102, new ScoreSummaryDelegate());
        put(2103, new TextItemAdapter());
        put(2104, new TitleBarDelegate());
        put(2105, new TagClickAdapter());
        put(2200, new EnqueteDelegate());
        put(2201, new AdapterForSimpleText());
        put(2202, new ScoreSummaryDelegate());
        put(2203, new TextItemAdapter());
        put(2204, new TopicDelegate());
    }});

    /**
     * Rows at positions 0 to topItems.size() - 1; the bottomItems rows follow them.
     */
    private List<ContentItem> topItems = new ArrayList<>();
    /**
     * Rows after the top items; getTitles and getBottomCount read only this list.
     */
    private List<ContentItem> bottomItems = new ArrayList<>();

    public ItemAdapter(Context context) {
        super(context);
    }

    /**
     * Finds which holder type was attached and reads its NativeAdData, through a field or getter
     * that differs per type. It then passes that model, with the holder's root view, to
     * trackItemView. Branches are tested in order, so a subclass is caught by the first parent
     * that matches. For example, NormalImageDelegate.NormalImageHolder extends
     * BaseArticleAdapter.ArticleViewHolder, so it takes the first branch and reads adData. Holders
     * of any other type, such as the divider and title line holders, return early and are not
     * tracked.
     */
    @Override
    public void onItemAttached(RecyclerView.ViewHolder holder) {
        NativeAdData model;
        if (holder instanceof BaseArticleAdapter.ArticleViewHolder) {
            model = ((BaseArticleAdapter.ArticleViewHolder) holder).adData;
            holder = (BaseArticleAdapter.ArticleViewHolder)holder;
        } else if (holder instanceof ScoreGameDelegate.ScoreGameViewHolder) {
            model = ((ScoreGameDelegate.ScoreGameViewHolder) holder).getItem();
            holder = (ScoreGameDelegate.ScoreGameViewHolder)holder;
        } else if (holder instanceof ShortcutDelegate2.ShortcutViewHolder) {
            model = ((ShortcutDelegate2.ShortcutViewHolder) holder).getItem();
            holder = (ShortcutDelegate2.ShortcutViewHolder) holder;
        } else if (holder instanceof InfoViewDelegate.InfoViewHolder) {
            model = ((InfoViewDelegate.InfoViewHolder) holder).getImpression();
            holder = (InfoViewDelegate.InfoViewHolder) holder;
        } else if (holder instanceof HeaderDelegate.HeaderViewHolder) {
            model = ((HeaderDelegate.HeaderViewHolder) holder).model;
            holder = (HeaderDelegate.HeaderViewHolder) holder;
        } else if (holder instanceof PickupHeadAdapter.PickupHeadViewHolder) {
            model = ((PickupHeadAdapter.PickupHeadViewHolder) holder).getItem();
            holder = (PickupHeadAdapter.PickupHeadViewHolder) holder;
        } else if (holder instanceof HeadlineViewBinder.HeadlineViewHolder) {
            model = ((HeadlineViewBinder.HeadlineViewHolder) holder).data;
            holder = (HeadlineViewBinder.HeadlineViewHolder) holder;
        } else if (holder instanceof TopPanelAdImageAdapter.TopPanelAdImageHolder) {
            model = ((TopPanelAdImageAdapter.TopPanelAdImageHolder)holder).getModel();
            holder = (TopPanelAdImageAdapter.TopPanelAdImageHolder)holder;
        } else if (holder instanceof TopPanelAdVideoAdapter.TopPanelAdVideoHolder) {
            model = ((TopPanelAdVideoAdapter.TopPanelAdVideoHolder)holder).getModel();
            holder = (TopPanelAdVideoAdapter.TopPanelAdVideoHolder)holder;
        } else if (holder instanceof PickupImageDelegate.PickupImageHolder) {
            model = ((PickupImageDelegate.PickupImageHolder)holder).model;
            holder = (PickupImageDelegate.PickupImageHolder)holder;
        } else if (holder instanceof PickupGameAdapter.PickupGameHolder) {
            model = ((PickupGameAdapter.PickupGameHolder)holder).getModel();
            holder = (PickupGameAdapter.PickupGameHolder)holder;
        } else if (holder instanceof ShortcutDelegate.ShortcutHolder) {
            model = ((ShortcutDelegate.ShortcutHolder)holder).info;
            holder = (ShortcutDelegate.ShortcutHolder)holder;
        } else if (holder instanceof LinkItemAdapter.LinkItemHolder) {
            model = ((LinkItemAdapter.LinkItemHolder)holder).getModel();
            holder = (LinkItemAdapter.LinkItemHolder)holder;
        } else if (holder instanceof CardAdapter.CardViewHolder) {
            model = ((CardAdapter.CardViewHolder)holder).getItem();
            holder = (CardAdapter.CardViewHolder)holder;
        } else if (holder instanceof TitleBarDelegate.TitleBarHolder) {
            model = ((TitleBarDelegate.TitleBarHolder)holder).getItem();
            holder = (TitleBarDelegate.TitleBarHolder)holder;
        } else if (holder instanceof AdapterForSimpleText.TextHolder) {
            model = ((AdapterForSimpleText.TextHolder)holder).getModel();
            holder = (AdapterForSimpleText.TextHolder)holder;
        } else if (holder instanceof EnqueteDelegate.EnqueteHolder) {
            model = ((EnqueteDelegate.EnqueteHolder)holder).getItem();
            holder = (EnqueteDelegate.EnqueteHolder)holder;
        } else if (holder instanceof TextItemAdapter.TextItemViewHolder) {
            model = ((TextItemAdapter.TextItemViewHolder)holder).getItem();
            holder = (TextItemAdapter.TextItemViewHolder)holder;
        } else {
            // Holder types not matched above stop here, so trackItemView is not reached for them.
            return;
        }
        trackItemView(model, holder.itemView);
    }

    /**
     * Mirror of onItemAttached. A holder tracked on attach has to be matched here too, so add each
     * new holder type to both chains.
     */
    @Override
    public void onItemDetached(RecyclerView.ViewHolder holder) {
        NativeAdData model;
        if (holder instanceof BaseArticleAdapter.ArticleViewHolder) {
            model = ((BaseArticleAdapter.ArticleViewHolder) holder).adData;
        } else if (holder instanceof ScoreGameDelegate.ScoreGameViewHolder) {
            model = ((ScoreGameDelegate.ScoreGameViewHolder) holder).getItem();
        } else if (holder instanceof ShortcutDelegate2.ShortcutViewHolder) {
            model = ((ShortcutDelegate2.ShortcutViewHolder) holder).getItem();
        } else if (holder instanceof InfoViewDelegate.InfoViewHolder) {
            model = ((InfoViewDelegate.InfoViewHolder) holder).getImpression();
        } else if (holder instanceof HeaderDelegate.HeaderViewHolder) {
            model = ((HeaderDelegate.HeaderViewHolder) holder).model;
        } else if (holder instanceof HeadlineViewBinder.HeadlineViewHolder) {
            model = ((HeadlineViewBinder.HeadlineViewHolder) holder).data;
        } else if (holder instanceof PickupHeadAdapter.PickupHeadViewHolder) {
            model = ((PickupHeadAdapter.PickupHeadViewHolder) holder).getItem();
        } else if (holder instanceof TopPanelAdImageAdapter.TopPanelAdImageHolder) {
            model = ((TopPanelAdImageAdapter.TopPanelAdImageHolder)holder).getModel();
        } else if (holder instanceof TopPanelAdVideoAdapter.TopPanelAdVideoHolder) {
            model = ((TopPanelAdVideoAdapter.TopPanelAdVideoHolder)holder).getModel();
        } else if (holder instanceof PickupImageDelegate.PickupImageHolder) {
            model = ((PickupImageDelegate.PickupImageHolder)holder).model;
        } else if (holder instanceof PickupGameAdapter.PickupGameHolder) {
            model = ((PickupGameAdapter.PickupGameHolder)holder).getModel();
        } else if (holder instanceof ShortcutDelegate.ShortcutHolder) {
            model = ((ShortcutDelegate.ShortcutHolder)holder).info;
        } else if (holder instanceof LinkItemAdapter.LinkItemHolder) {
            model = ((LinkItemAdapter.LinkItemHolder)holder).getModel();
        } else if (holder instanceof CardAdapter.CardViewHolder) {
            model = ((CardAdapter.CardViewHolder)holder).getItem();
        } else if (holder instanceof TitleBarDelegate.TitleBarHolder) {
            model = ((TitleBarDelegate.TitleBarHolder)holder).getItem();
        } else if (holder instanceof AdapterForSimpleText.TextHolder) {
            model = ((AdapterForSimpleText.TextHolder)holder).getModel();
        } else if (holder instanceof EnqueteDelegate.EnqueteHolder) {
            model = ((EnqueteDelegate.EnqueteHolder)holder).getItem();
        } else if (holder instanceof TextItemAdapter.TextItemViewHolder) {
            model = ((TextItemAdapter.TextItemViewHolder)holder).getItem();
        } else {
            return;
        }
        // Unlike attach, only the model goes to trackItem, without the view.
        trackItem(model);
    }

    /**
     * Appends items after any existing top items and redraws the whole list. Since top rows come
     * first, every bottom row moves down by items.size(). An empty list returns without notifying,
     * and a null list throws at isEmpty.
     */
    public void addTopItems(List<ContentItem> items) {
        if (items.isEmpty()) {
            return;
        }
        this.topItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the bottom list. An empty list skips the notify, and a null list
     * throws at isEmpty.
     */
    public void addBottomItems(List<ContentItem> items) {
        if (items.isEmpty()) {
            return;
        }
        this.bottomItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Total rows across both lists; with 3 top and 5 bottom items this is 8.
     */
    @Override
    public int getItemCount() {
        return topItems.size() + getBottomCount();
    }

    /**
     * Returns the item's contentType, which is also the delegate key. A null entry in either list
     * gives type 0, which has no delegate and so gets the blank placeholder view.
     */
    @Override
    public int getItemViewType(int position) {
        final ContentItem item = getItem(position);
        if (item == null) {
            return 0;
        }
        return item.contentType();
    }

    /**
     * Empties both lists and redraws, leaving zero rows.
     */
    public void clearItems() {
        this.topItems.clear();
        this.bottomItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Maps an adapter position onto one of the two lists. Positions below topItems.size() index
     * topItems directly; the rest are shifted down by that size. With 3 top and 5 bottom items,
     * position 4 becomes bottomItems index 1. A position at or beyond getItemCount() makes
     * List.get throw IndexOutOfBoundsException.
     */
    public ContentItem getItem(int position) {
        List<ContentItem> targetList;
        if (position < topItems.size()) {
            targetList = topItems;
        } else {
            targetList = bottomItems;
            position -= topItems.size();
        }
        return targetList.get(position);
    }

    /**
     * Collects getLinkUrl() of each AdModel among the bottom items, in list order, and skips every
     * other item kind. Top items are not scanned. Returns a new list, which is empty when no
     * bottom item is an AdModel.
     */
    public List<String> getTitles() {
        final List<String> titles = new ArrayList<>();
        for (ContentItem item: bottomItems) {
            if (item instanceof AdModel) {
                AdModel ad = (AdModel) item;
                titles.add(ad.getLinkUrl());
            }
        }
        return titles;
    }

    /**
     * Size of the bottom list alone; getItemCount adds the top size to it.
     */
    public int getBottomCount() {
        return bottomItems.size();
    }

    /**
     * Works out the type and item for the position again and hands both to the delegate registered
     * for that type. An unregistered type binds nothing, matching the blank holder that
     * onCreateViewHolder made for it. NormalImageDelegate, PickupLimitedDelegate, ShortcutDelegate
     * and TitleLineDelegate each check the item's class themselves and return on a mismatch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        final ContentItem item = getItem(position);
        if (!delegates.containsKey(type)) {
            return;
        }
        delegates.get(type).bindViewHolder(holder, item);
    }

    /**
     * Looks up the delegate by the type getItemViewType returned. A type with no registered
     * delegate gets an empty placeholder holder here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the bare
        // View it wraps has no content.
        if (!delegates.containsKey(viewType)) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
        return delegates.get(viewType).createViewHolder(parent);
    }
}
