/*
 * Binds PrTextAdItem rows into a holder whose views are looked up once, when the holder is
 * created. Each bind stores the item as the row view's tag. The single click listener set in the
 * holder's constructor reads that tag back, so a recycled holder always opens the link of the item
 * bound last. The link goes out as a LinkEvent on the default EventBus.
 */
package app.jalririo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.PrTextAdItem;
import app.article2.ItemDelegate;
import app.article2.LinkEvent;
import app.sportsdata.nativead.NativeAdData;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * PR text row at the head of the pickup feed: its label and title. A tap opens the link.
 */
public class HeaderDelegate implements ItemDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_pr_text, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Items of other types leave the holder untouched, so it keeps its tag, texts and model
        // from the previous binding.
        if (!(item instanceof PrTextAdItem)) {
            return;
        }
        PrTextAdItem data = (PrTextAdItem) item;
        HeaderViewHolder h = (HeaderViewHolder) holder;
        // This must happen on every bind, because the click listener takes its item from this tag
        // and not from a field.
        h.itemView.setTag(data);
        // An empty or null label is hidden with GONE, so it takes no space. The else branch shows
        // it again because a recycled holder may have hidden it.
        if (TextUtils.isEmpty(data.label)) {
            h.label.setVisibility(View.GONE);
        } else {
            h.label.setText(data.label);
            h.label.setVisibility(View.VISIBLE);
        }
        h.title.setText(data.getTitle());
        h.model = data.adData;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView title;
        /** Ad data of the bound row, for impression tracking. */
        public NativeAdData model;

        HeaderViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.pickup_pr_text_label);
            title = view.findViewById(R.id.pickup_pr_text_title);
            view.setOnClickListener(v -> {
                // bindViewHolder sets the tag only after its type check, so any tag found here is
                // a PrTextAdItem.
                PrTextAdItem data = (PrTextAdItem) v.getTag();
                org.greenrobot.eventbus.EventBus.getDefault().post(new LinkEvent(data.getLinkUrl(), false));
            });
        }
    }
}
