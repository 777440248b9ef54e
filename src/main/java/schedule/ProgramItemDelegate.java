/*
 * Inflates and binds one schedule row from a BasicAdItem. createViewHolder builds a
 * ProgramViewHolder that caches its four views and installs a click handler. bindViewHolder fills
 * those views and stores the item as the row's tag, which the click handler reads back, so a row
 * must be bound before it is clicked. A click posts a ProgramClickEvent on the default EventBus
 * only when the item's label is non-empty.
 */
package schedule;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.BasicAdItem;
import app.article2.ItemDelegate;
import app.event.ProgramClickEvent;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class ProgramItemDelegate implements ItemDelegate {
  public static class ProgramViewHolder extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView title;
    final TextView time;
    final TextView comment;

    public ProgramViewHolder(View itemView) {
      super(itemView);
      icon = (ImageView) itemView.findViewById(R.id.today_schedule_program_icon);
      title = (TextView) itemView.findViewById(R.id.today_schedule_program_title);
      time = (TextView) itemView.findViewById(R.id.today_schedule_program_time);
      comment = (TextView) itemView.findViewById(R.id.today_schedule_program_comment);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The tag is the item stored by bindViewHolder, so a recycled row reports the item it
          // currently shows.
          BasicAdItem item = (BasicAdItem) v.getTag();
          // Rows with an empty label are drawn as non-links and post no event.
          if (!TextUtils.isEmpty(item.label)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ProgramClickEvent(item.label, item.priority));
          }
        }
      });
    }
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_schedule_program, parent, false);

    return new ProgramViewHolder(view);
  }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // Items of any other type are ignored, leaving the holder showing whatever it was last bound
    // to.
    if (!(item instanceof BasicAdItem)) {
      return;
    }

    BasicAdItem programItem = (BasicAdItem) item;
    ProgramViewHolder viewHolder = (ProgramViewHolder) holder;
    viewHolder.itemView.setTag(programItem);

    // The label decides the link styling, matching the click check: an empty label gives the plain
    // icon and black time text, and otherwise the link icon and link colour.
    if (TextUtils.isEmpty(programItem.label)) {
      viewHolder.icon.setImageResource(R.drawable.icon_time);
      viewHolder.time.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.text_black));
    } else {
      viewHolder.icon.setImageResource(R.drawable.icon_time_link);
      viewHolder.time.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.today_schedule_link_active));
    }

    viewHolder.title.setText(programItem.clickUrl);
    viewHolder.time.setText(programItem.caption);

    // Both branches set visibility because holders are recycled, and a reused row would otherwise
    // keep a previous row's comment.
    if (TextUtils.isEmpty(programItem.trackingUrl)) {
      viewHolder.comment.setVisibility(View.GONE);
    } else {
      viewHolder.comment.setVisibility(View.VISIBLE);
      viewHolder.comment.setText(programItem.trackingUrl);
    }
  }
}
