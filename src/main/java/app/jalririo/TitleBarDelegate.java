/*
 * Binds WcupItem rows into a holder with one title view. bindViewHolder stores the item as the
 * row's tag. The click listener, set once in the holder's constructor, reads the tag back and
 * posts a LinkEvent with the item's url on the default EventBus.
 */
package app.jalririo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.ItemDelegate;
import app.article2.LinkEvent;
import app.sportsdata.nativead.NativeAdData;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.WcupItem;

/**
 * Title bar of a tournament block: its title. A tap opens the block's page.
 */
public class TitleBarDelegate implements ItemDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_title_bar, parent, false);
        return new TitleBarHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Items of other types are ignored. The holder keeps the tag, title and item from its
        // previous binding.
        if (!(item instanceof WcupItem)) {
            return;
        }
        WcupItem data = (WcupItem) item;
        TitleBarHolder h = (TitleBarHolder) holder;
        h.itemView.setTag(data);
        h.title.setText(data.getTitle());
        // The binder is stored in a private field, so outside code reads it through getItem.
        h.item = data.getBinder();
    }

    public static class TitleBarHolder extends RecyclerView.ViewHolder {
        final TextView title;
        private NativeAdData item;

        TitleBarHolder(View view) {
            super(view);
            title = view.findViewById(R.id.pickup_title_bar_text);
            view.setOnClickListener(v -> {
                // bindViewHolder sets the tag only after its type check, so any tag found here is
                // a WcupItem.
                WcupItem data = (WcupItem) v.getTag();
                org.greenrobot.eventbus.EventBus.getDefault().post(new LinkEvent(data.getUrl(), false));
            });
        }

        /** Ad data of the bound row, for impression tracking. */
        public NativeAdData getItem() {
            return item;
        }
    }
}
