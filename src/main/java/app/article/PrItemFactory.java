/*
 * Delegate for promotion banner rows holding BannerModel data. It implements ItemDelegate
 * directly, so its PrViewHolder is not an ArticleViewHolder and ArticleAdapter's attach and detach
 * tracking skips it. Binding stores the model in the row's tag and loads the banner image with
 * Picasso. It then sets the alt text as the content description and posts an impression log entry
 * under the tabcross category. A click reads the tag back, posts a TextValue with the link URL,
 * and posts a tabcross click log entry.
 */
package app.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

import app.article2.ItemDelegate;
import app.event.TextValue;
import app.tracking.ArticleLog;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.BannerModel;

/**
 * プロモーション記事のViewHolderを生成するFactoryです。
 */

public class PrItemFactory implements ItemDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.layout_article_item_pr, parent, false);
        return new PrViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {

        // Data of any other type leaves the holder unchanged and posts no log.
        if (!(data instanceof BannerModel)) return;
        final BannerModel itemData = ((BannerModel) data);

        // Storing the model in the row's tag is what lets the click listener find the data; a
        // click before any bind would find no model.
        holder.itemView.setTag(itemData);
        // The placeholder is shown until the image loads, or if it fails to load.
        Picasso.with(holder.itemView.getContext())
                .load(itemData.getImageUrl())
                .placeholder(R.drawable.no_img2)
                .into(((PrViewHolder) holder).banner);

        // The banner is shown only as an image, so its alt text gives the row a spoken label.
        holder.itemView.setContentDescription(itemData.getAltText());

        // インプレッションログの送信
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new ArticleLog.ArticleLogSimpleEntry(
                        "tabcross",
                        itemData.imageKey(),
                        itemData.getPosition(),
                        itemData.getTag()
                ));
    }

    /**
     * プロモーション記事のViewHolderです。
     */
    public static class PrViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once when the holder is created and reused on every bind.
         */
        public final ImageView banner;

        private PrViewHolder(View itemView) {
            super(itemView);

            banner = ((ImageView) itemView.findViewById(R.id.article_item_pr_banner));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the model stored by bindViewHolder; the listener itself holds no row
                    // data.
                    BannerModel data = (BannerModel) v.getTag();
                    // タブクロス
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TextValue(data.getLinkUrl()));
                    // The click log uses the same extras keys as the article rows but is logged
                    // under the tabcross category.
                    HashMap<String, String> ext = new HashMap<>();
                    ext.put("tab", data.getTag());
                    ext.put("link_url", data.getLinkUrl());
                    ext.put("article_type",
                            Integer.toString(data.getViewType()));
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                            new ArticleLog.ArticleLogEntry(
                                    "tabcross", // タブクロス用
                                    data.imageKey(),
                                    data.getPosition(),
                                    data.getTag(),
                                    ext
                            ));
                }
            });
        }
    }
}
