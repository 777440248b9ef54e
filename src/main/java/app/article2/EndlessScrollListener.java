/*
 * Calls onLoadMore whenever a scroll leaves the last visible row within five of the end. It fires
 * on every scroll event in that zone, so an implementation needs its own guard against repeated
 * loads.
 */
package app.article2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int pos = layoutManager.findLastVisibleItemPosition();
        // With 20 items, positions 15 and above trigger, since 15 >= 20 - 5. With fewer than six
        // items, any visible position triggers.
        if (pos >= layoutManager.getItemCount() - 5) {
            onLoadMore();
        }
    }

    protected abstract void onLoadMore();
}
