/*
 * Inflates a RugbyWorldCupTitleLineBinding row and binds a TitleLinkModel to it. bindViewHolder
 * sets the model on the binding, flushes it at once, stores the model as the row's tag and keeps
 * its binder ad data on the holder. The click listener, set up once per holder, reads that tag
 * back, so it always sees the item currently bound. A tap posts a LinkEvent with the URL on the
 * default EventBus.
 */
package app.jalririo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.ItemDelegate;
import app.article2.LinkEvent;
import app.databinding.RugbyWorldCupTitleLineBinding;
import app.sportsdata.nativead.NativeAdData;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TitleLinkModel;

/**
 * Title line with a link (TitleLinkModel), drawn by its data-binding layout. A tap opens the
 * link.
 */
public class EnqueteDelegate implements ItemDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new EnqueteHolder(RugbyWorldCupTitleLineBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Items of any other type are skipped, leaving the holder showing whatever it last bound.
        if (!(item instanceof TitleLinkModel)) {
            return;
        }
        TitleLinkModel data = (TitleLinkModel) item;
        EnqueteHolder h = (EnqueteHolder) holder;
        h.binding.setItem(data);
        // Flushing now rather than on the next frame keeps the row from showing stale content
        // while RecyclerView measures it.
        h.binding.executePendingBindings();
        // The tag is how the click listener finds the model, because the listener is created
        // before any item is bound.
        h.itemView.setTag(data);
        h.item = data.getBinder();
    }

    public static class EnqueteHolder extends RecyclerView.ViewHolder {
        final RugbyWorldCupTitleLineBinding binding;
        private NativeAdData item;

        EnqueteHolder(RugbyWorldCupTitleLineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(v -> {
                TitleLinkModel data = (TitleLinkModel) v.getTag();
                // Rows without a URL ignore the tap.
                if (data.getUrl() != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LinkEvent(data.getUrl(), false));
                }
            });
        }

        /** Ad data of the bound row, for impression tracking. */
        public NativeAdData getItem() {
            return item;
        }
    }
}
