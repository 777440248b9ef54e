/*
 * Contract for one row type: create its view holder for a parent, then bind an untyped item into
 * it.
 */
package app.article2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDelegate {
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
    void bindViewHolder(RecyclerView.ViewHolder holder, Object item);
}
