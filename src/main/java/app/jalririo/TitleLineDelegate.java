/*
 * Binds a HeaderItem into a one-line title row. The holder finds its TextView once, and each bind
 * sets the item as the row's tag and its title as the text.
 */
package app.jalririo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.ItemDelegate;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.HeaderItem;

public class TitleLineDelegate implements ItemDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_line, parent, false);
        return new TitleLineHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Any other item class leaves the holder showing its previous title, since nothing is
        // reset.
        if (!(item instanceof HeaderItem)) {
            return;
        }
        final HeaderItem header = (HeaderItem) item;
        final TitleLineHolder viewHolder = (TitleLineHolder) holder;
        viewHolder.itemView.setTag(header);
        viewHolder.title.setText(header.getTitle());
    }

    public static class TitleLineHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        /**
         * The TextView lookup happens once per holder, not on each bind.
         */
        private TitleLineHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_line_text);
        }
    }
}
