/*
 * Supplies a static divider row to a RecyclerView: createViewHolder inflates the divider layout
 * and wraps it in a bare holder. bindViewHolder is empty because the row shows no item data.
 */
package app.jalririo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.ItemDelegate;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class DividerDelegate implements ItemDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_divider, parent, false);
        return new DividerHolder(view);
    }

    /**
     * The item passed in is ignored; there is nothing to bind.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    }

    public static class DividerHolder extends RecyclerView.ViewHolder {
        private DividerHolder(View view) {
            super(view);
        }
    }
}
