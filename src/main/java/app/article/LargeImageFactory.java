/*
 * Large-image article rows: the binding, impression log and click handling are inherited from
 * NormalImageFactory. Only the inflated layout and the placeholder image change. It still creates
 * NormalImageViewHolder, so the parent's cast in bindViewHolder succeeds.
 */
package app.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * 大きい画像付き記事のViewHolderを生成するFactoryです。
 */
public class LargeImageFactory extends NormalImageFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.layout_article_item_large_image, parent, false);
        return new NormalImageViewHolder(itemView);
    }

    @Override
    @DrawableRes
    protected int getPlaceholderImageRes() {

        // Placeholder sized for the large layout, used in place of the parent's default.
        return R.drawable.no_img_large_article;
    }
}
