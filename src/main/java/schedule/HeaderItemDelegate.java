/*
 * Binds the day heading row of today's schedule. createViewHolder inflates the header layout and
 * caches its four text views, and bindViewHolder copies a SimpleAdItem's fields into them, hiding
 * the comment when the item has none.
 */
package schedule;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ad.SimpleAdItem;
import app.article2.ItemDelegate;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * The day heading of today's schedule: year/month in label, day in caption, weekday in clickUrl
 * and the day's comment in trackingUrl (as ScheduleTranslator fills them).
 */
public class HeaderItemDelegate implements ItemDelegate {
  public static class HeaderViewHolder extends RecyclerView.ViewHolder {
    final TextView month;
    final TextView day;
    final TextView week;
    final TextView comment;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      month = itemView.findViewById(R.id.today_schedule_header_month);
      day = itemView.findViewById(R.id.today_schedule_header_day);
      week = itemView.findViewById(R.id.today_schedule_header_week);
      comment = itemView.findViewById(R.id.today_schedule_header_comment);
    }
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    // Inflated without attaching, because RecyclerView adds the row itself; the parent only
    // supplies the layout parameters.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_schedule_header, parent, false);

    return new HeaderViewHolder(view);
  }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    if (!(item instanceof SimpleAdItem)) {
      // Any other item type leaves the row as it was.
      return;
    }

    SimpleAdItem dayItem = (SimpleAdItem) item;
    // The cast holds because this delegate's rows come from its own createViewHolder.
    HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
    viewHolder.month.setText(dayItem.label);
    viewHolder.day.setText(dayItem.caption);
    viewHolder.week.setText(dayItem.clickUrl);

    // Visibility is set in both branches because a recycled row may still be hidden from an
    // earlier item; an empty or null comment hides it.
    if (TextUtils.isEmpty(dayItem.trackingUrl)) {
      viewHolder.comment.setVisibility(View.GONE);
    } else {
      viewHolder.comment.setVisibility(View.VISIBLE);
      viewHolder.comment.setText(dayItem.trackingUrl);
    }
  }
}
