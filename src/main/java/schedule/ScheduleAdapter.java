/*
 * Feeds a RecyclerView from a list of AdItem and picks each row's delegate by the item's view
 * type: type 0 goes to HeaderItemDelegate and type 1 to ProgramItemDelegate. Creating and binding
 * both use the same static delegate map. A type missing from the map gets a blank View that is
 * never bound.
 */
package schedule;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdItem;
import app.article2.ItemDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final Map<Integer, ItemDelegate> delegates;

  static {
    Map<Integer, ItemDelegate> m = new HashMap<>();
    m.put(0, new HeaderItemDelegate());
    m.put(1, new ProgramItemDelegate());
    // Unmodifiable because the map is static and shared by every adapter instance.
    delegates = Collections.unmodifiableMap(m);
  }

  private List<AdItem> items;

  public ScheduleAdapter() {
    super();
    items = new ArrayList<AdItem>();
  }

  /**
   * Copies into the adapter's own list instead of keeping newItems, then redraws every row; a null
   * argument throws at addAll.
   */
  public void setItems(List<AdItem> newItems) {
    items.clear();
    items.addAll(newItems);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    AdItem item = items.get(position);

    return item.getViewType();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    Object item = items.get(position);
    // A view type with no delegate has an empty holder and nothing to bind.
    if (!delegates.containsKey(viewType)) {
      return;
    }
    delegates.get(viewType).bindViewHolder(holder, item);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
    // Unknown view types still need a holder, so an empty View is returned to keep RecyclerView
    // working.
    if (!delegates.containsKey(viewType)) {
      return new RecyclerView.ViewHolder(new View(view.getContext())) {};
    }

    return delegates.get(viewType).createViewHolder(view);
  }
}
