/*
 * Renders a SponsorAdItem as a normal-image article row, using the article binding inherited from
 * BaseArticleAdapter. Tapping the row posts a LinkEvent for the item's link URL.
 */
package app.jalririo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.SponsorAdItem;
import app.article2.BaseArticleAdapter;
import app.article2.LinkEvent;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.AdModel;

public class NormalImageDelegate extends BaseArticleAdapter {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_article_item_normal_image, parent, false);
        return new NormalImageHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Items of any other class leave the holder as it was.
        if (!(item instanceof SponsorAdItem)) {
            return;
        }
        SponsorAdItem modal = (SponsorAdItem) item;
        bindArticle(modal, (NormalImageHolder) holder);
    }

    public static class NormalImageHolder extends ArticleViewHolder {

        protected NormalImageHolder(View view) {
            super(view);
            this.setAdIconVisibility(View.GONE);
            this.setItemClickListener(NormalImageHolder::onItemClick);
        }

        /**
         * Reads the SponsorAdItem from the tapped view's tag and posts a LinkEvent with its link
         * URL and false on the default EventBus.
         */
        private static void onItemClick(View view) {
            AdModel model = (SponsorAdItem) view.getTag();
            org.greenrobot.eventbus.EventBus.getDefault().post(new LinkEvent(model.getLinkUrl(), false));
        }
    }
}
