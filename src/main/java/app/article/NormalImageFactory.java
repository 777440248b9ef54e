/*
 * Delegate for ordinary image-and-text article rows holding AdModel data. It inflates the
 * normal-image layout into a NormalImageViewHolder with the ad icon hidden. Binding calls
 * bindArticle and posts an impression log entry on each bind. A click posts a LinkEvent flagged
 * false, unlike the in-feed ad's true, followed by a click log entry with tab, link and view-type
 * extras. LargeImageFactory reuses this class and swaps only the layout and placeholder.
 */
package app.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.article2.BaseArticleAdapter;
import app.article2.LinkEvent;
import app.tracking.ArticleLog;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.AdModel;

/**
 * 画像付きテキスト記事のViewHolderを生成するFactoryです。
 */
public class NormalImageFactory extends BaseArticleAdapter {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.layout_article_item_normal_image, parent, false);
        return new NormalImageViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {

        // Data that is not an AdModel leaves the holder untouched and posts no log.
        if (!(data instanceof AdModel)) return;

        // 記事系の基本bindメソッド
        final AdModel itemData = ((AdModel) data);
        // The cast holds for holders from this class or from LargeImageFactory, since both create
        // NormalImageViewHolder.
        bindArticle(itemData, (NormalImageViewHolder) holder);
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new ArticleLog.ArticleLogSimpleEntry(
                        itemData.imageKey(),
                        itemData.getPosition(),
                        itemData.getTag()
                ));
    }

    /**
     * 画像付きテキスト記事のViewHolderです。
     */
    public static class NormalImageViewHolder extends ArticleViewHolder {

        /**
         * Public, so LargeImageFactory can build the same holder type around its own layout.
         */
        public NormalImageViewHolder(View itemView) {
            super(itemView);

            // 広告アイコンの非表示設定
            setAdIconVisibility(View.GONE);
            // The click handler reads everything from the view's tag, so it stays correct after
            // the holder is rebound to another row.
            setItemClickListener(NormalImageViewHolder::onArticleClicked);
        }

        /**
         * click listener
         */
        private static void onArticleClicked(View v) {
            // Expects the clicked view's tag to be the AdModel bound to this row.
            AdModel data = (AdModel) v.getTag();
            // 通常記事タップ
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new LinkEvent(data.getLinkUrl(), false));
            // article_type records the numeric view type, so clicks from normal and large rows can
            // be told apart.
            HashMap<String, String> ext = new HashMap<>();
            ext.put("tab", data.getTag());
            ext.put("link_url", data.getLinkUrl());
            ext.put("article_type",
                    Integer.toString(data.getViewType()));
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new ArticleLog.ArticleLogEntry(
                            data.imageKey(),
                            data.getPosition(),
                            data.getTag(),
                            ext
                    ));
        }
    }
}
