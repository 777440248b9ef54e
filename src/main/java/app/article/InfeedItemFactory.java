/*
 * Delegate for in-feed ad rows holding YdnAdItem data. It inflates the normal-image layout, or
 * whatever getLayoutRes returns, into an InfeedViewHolder that shows the ad icon. Binding fills
 * the common article fields and passes the ad data and loaded state to the holder. It then sets
 * channel-specific subtitle and title text and posts an impression log entry on every bind,
 * including rebinds while scrolling. A click posts a LinkEvent flagged true and a click log entry
 * with tab, link and view-type extras.
 */
package app.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.ad.YdnAdItem;
import app.article2.BaseArticleAdapter;
import app.article2.LinkEvent;
import app.tracking.ArticleLog;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * インフィード広告記事のViewHolderを生成するFactoryです。
 */
public class InfeedItemFactory extends BaseArticleAdapter {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(getLayoutRes(), parent, false);
        return new InfeedViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {

        // Data of any other type leaves the holder as it was and posts no log entry.
        if (!(data instanceof YdnAdItem)) return;

        // 記事系の基本bindメソッド
        final YdnAdItem itemData = ((YdnAdItem) data);
        // The cast relies on this holder having been created by createViewHolder here for the same
        // view type.
        final InfeedViewHolder infeedHolder = ((InfeedViewHolder) holder);
        bindArticle(itemData, infeedHolder);

        // Holder固有の初期化処理
        infeedHolder.setAdData(itemData.adData);
        // The loaded flag is passed to the holder, which uses it to set the ad's visibility.
        infeedHolder.bindAdVisibility(itemData.loaded);
        // 広告の種類ごとの処理
        if ("appli_infeed_001".equals(itemData.channelId)) {
            bindAppliItem(itemData, infeedHolder);
        } else if ("ydn_imageattached_001".equals(itemData.channelId)
                || "ydn_imageattached_002".equals(itemData.channelId)) {
            bindImageItem(itemData, infeedHolder);
        }
        // インプレッションログ送信
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new ArticleLog.ArticleLogSimpleEntry(
                        itemData.imageKey(),
                        itemData.getPosition(),
                        itemData.getTag()
                ));
    }

    @LayoutRes
    protected int getLayoutRes() {
        // Protected so a subclass can use a different layout while keeping the same holder and
        // binding.
        return R.layout.layout_article_item_normal_image;
    }

    /**
     * appli_infeed_001 の広告表示を行います。
     */
    private void bindAppliItem(final YdnAdItem itemData, final InfeedViewHolder holder) {

        // For this channel the click URL is shown as the subtitle and the title is left unchanged.
        holder.subTitle.setText(itemData.clickUrl);
        holder.title.setText(itemData.title);
    }

    /**
     * 広告記事の本文、文字数で文字サイズが変動する。
     */
    private void bindImageItem(final YdnAdItem itemData, final InfeedViewHolder holder) {

        holder.subTitle.setText(itemData.clickUrl);
        // The body and title are joined with a space. For example, 10 characters plus 1 plus 12
        // gives 24, which is over 21 and so uses 12sp; 21 or fewer uses 14sp.
        String text = itemData.text + " " + itemData.title;
        if (text.length() > 21) {
            holder.title.setTextSize(12);
        } else {
            holder.title.setTextSize(14);
        }
        holder.title.setText(text);
    }

    /**
     * 記事広告用のViewHolderです。
     */
    public static class InfeedViewHolder extends ArticleViewHolder {

        /**
         * Private, so holders of this type are created only through createViewHolder.
         */
        private InfeedViewHolder(View itemView) {
            super(itemView);
            // 広告アイコンの表示設定
            setAdIconVisibility(View.VISIBLE);
            // The click handler is static and reads all its data from the clicked view's tag
            // rather than from holder fields.
            setItemClickListener(InfeedViewHolder::onArticleClicked);
        }

        /**
         * click listener
         */
        private static void onArticleClicked(View v) {
            // Expects the clicked view's tag to be the YdnAdItem bound to this row; any other tag
            // would fail this cast.
            YdnAdItem data = (YdnAdItem) v.getTag();
            // 広告記事タップ
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new LinkEvent(data.getLinkUrl(), true));
            // The click log extras use the keys tab, link_url and article_type, the same keys
            // NormalImageFactory and PrItemFactory use.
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
