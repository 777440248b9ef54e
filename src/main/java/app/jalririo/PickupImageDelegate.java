/*
 * Binds PickupArticleModel rows: texts, a photo loaded with Picasso and an optional label icon.
 * Each bind stores the article as the row's tag. The click listener, installed once per holder,
 * reads that tag and posts a LinkEvent with the article's link on the default EventBus. Every
 * optional part is both hidden and shown again on bind, because a holder is reused for rows that
 * may lack or have that part.
 */
package app.jalririo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.article2.ItemDelegate;
import app.article2.LinkEvent;
import app.sportsdata.nativead.NativeAdData;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupArticleModel;

/**
 * Pickup article row with a photo, title, subtitle and label icon. A tap opens the article.
 */
public class PickupImageDelegate implements ItemDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_image, parent, false);
        return new PickupImageHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Items of other types change nothing, so the holder keeps its previous tag, texts, image
        // and model.
        if (!(item instanceof PickupArticleModel)) {
            return;
        }
        PickupArticleModel data = (PickupArticleModel) item;
        PickupImageHolder h = (PickupImageHolder) holder;
        // The click listener reads the article from this tag, so it must be set on each bind.
        h.itemView.setTag(data);
        h.title.setText(data.getTitle());
        // An empty or null subtitle is removed from the layout with GONE. The else branch makes it
        // visible again for a recycled holder.
        if (TextUtils.isEmpty(data.getSubTitle())) {
            h.subTitle.setVisibility(View.GONE);
        } else {
            h.subTitle.setText(data.getSubTitle());
            h.subTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getImageUrl())) {
            // Cancels any Picasso load still pending for this ImageView from an earlier binding.
            // Without this, a late photo could overwrite the fallback image set on the next line.
            Picasso.with(h.itemView.getContext()).cancelRequest(h.image);
            h.image.setImageResource(R.drawable.no_img2);
        } else {
            // The placeholder shows while the photo loads. Picasso ties the request to the
            // ImageView, so a newer request for the same view replaces an older one.
            Picasso.with(h.itemView.getContext())
                    .load(data.getImageUrl())
                    .placeholder(R.drawable.no_img2)
                    .into(h.image);
        }
        // Zero means no label icon, since 0 is never a valid resource id.
        if (data.getLabelImageResId() == 0) {
            h.label.setVisibility(View.GONE);
        } else {
            h.label.setImageResource(data.getLabelImageResId());
            h.label.setVisibility(View.VISIBLE);
        }
        // This is overwritten on each bind of an article, so impression tracking sees the ad of
        // the row now shown.
        h.model = data.getBinder();
    }

    public static class PickupImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subTitle;
        final ImageView label;
        /** Ad data of the bound row, for impression tracking. */
        public NativeAdData model;

        PickupImageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.pickup_image_photo);
            title = view.findViewById(R.id.pickup_image_title);
            subTitle = view.findViewById(R.id.pickup_image_sub_title);
            label = view.findViewById(R.id.pickup_image_label);
            view.setOnClickListener(v -> {
                // bindViewHolder sets the tag only after its type check, so any tag found here is
                // a PickupArticleModel.
                PickupArticleModel data = (PickupArticleModel) v.getTag();
                org.greenrobot.eventbus.EventBus.getDefault().post(new LinkEvent(data.getLinkUrl(), false));
            });
        }
    }
}
