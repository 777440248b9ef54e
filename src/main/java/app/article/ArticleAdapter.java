/*
 * Keeps an ordered list of MatchListItem entries and turns each into a row through a fixed table
 * from view-type number to ItemDelegate. RecyclerView first asks getItemViewType, then
 * onCreateViewHolder uses that number to pick the delegate that inflates the holder.
 * onBindViewHolder looks up the same delegate again to fill the holder. Attach and detach hooks
 * hand ArticleViewHolder rows to the impression tracking inherited from ImpressionAdapter.
 * addItems and clearItems change only the list, so the caller must notify the adapter afterwards.
 */
package app.article;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.MatchListItem;
import app.article2.BaseArticleAdapter;
import app.article2.ImpressionAdapter;
import app.article2.ItemDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 記事一覧用Adapter。
 */
public class ArticleAdapter extends ImpressionAdapter {

    /**
     * Shared by every adapter instance and made unmodifiable after filling. Every view type an
     * item can return must be a key here, because both onCreateViewHolder and onBindViewHolder
     * dereference the lookup result without a null check.
     */
    private static final Map<Integer, ItemDelegate> viewFactories;

    static {

        final Map<Integer, ItemDelegate> map = new HashMap<>();
        map.put(1, new app.article.NormalImageFactory());
        map.put(2, new article.SmallImageFactory());
        map.put(3, new app.article2.InfoViewDelegate());
        map.put(4, new app.article.PrItemFactory());
        map.put(5, new app.article.InfeedItemFactory());
        map.put(6, new app.article.LargeImageFactory());
        map.put(9, new LargeImageArticleBinder());
        map.put(7, new PlayerCardBinder());
        map.put(8, new ModuleItemBinder());
        map.put(10, new PickupGameBinder());
        map.put(11, new TitleLineBinder());
        map.put(12, new DividerBinder());
        viewFactories = Collections.unmodifiableMap(map);
    }

    /**
     * List order is adapter position order; getItemViewType, onBindViewHolder and countArticles
     * all index into this list.
     */
    private final List<MatchListItem> items = new ArrayList<>();

    public ArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public void onItemAttached(RecyclerView.ViewHolder holder) {

        // Only article-style holders carry adData; other holders, such as the PR banner holder,
        // are skipped and never reach impression tracking.
        if (holder instanceof BaseArticleAdapter.ArticleViewHolder) {

            BaseArticleAdapter.ArticleViewHolder articleHolder = (BaseArticleAdapter.ArticleViewHolder) holder;
            trackItemView(articleHolder.adData, articleHolder.itemView);
        }
    }

    @Override
    public void onItemDetached(RecyclerView.ViewHolder holder) {

        if (holder instanceof BaseArticleAdapter.ArticleViewHolder) {

            // On detach only the ad data is passed, without a view, unlike the attach path.
            trackItem(((BaseArticleAdapter.ArticleViewHolder) holder).adData);
        }
    }

    public void addItems(List<MatchListItem> items) {

        // Appends after the existing entries and does not notify RecyclerView;
        // ArticleListFragment.showArticles calls notifyDataSetChanged right after this.
        this.items.addAll(items);
    }

    public void clearItems() {

        this.items.clear();
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        return items.get(position).getViewType();
    }

    /**
     * Counts every item except view types 5 and 9, so header, divider and title rows are included.
     * For example, types [1, 5, 2, 9, 12] give 3.
     */
    public int countArticles() {

        int count = 0;
        for (MatchListItem data : items) {
            // 種別5と9は記事数に含めない
            if (data.getViewType() != 5
                    && data.getViewType() != 9)  {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = this.getItemViewType(position);
        MatchListItem adData = items.get(position);

        // The delegate is chosen by the same view type that created this holder, so the holder
        // class matches the cast inside the delegate's bind method.
        viewFactories.get(type).bindViewHolder(holder, adData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemDelegate factory = viewFactories.get(viewType);
        RecyclerView.ViewHolder holder = factory.createViewHolder(parent);
        return holder;
    }
}
