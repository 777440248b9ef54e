/*
 * Turns ExtraModel items into headline rows and turns row activity into EventBus posts. Binding
 * hides the row unless the data is an ExtraModel. It then fills the title, media name and image,
 * stores the model as the root view's tag and posts PickupLinkB. A click reads that tag back,
 * posts a LinkEvent and a PickupLinkA, and logs the link.
 */
package app.jalririo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.article2.ItemDelegate;
import app.article2.LinkEvent;
import app.sportsdata.nativead.NativeAdData;
import app.tracking.EventTypeLogger;
import app.tracking.PickupLog;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ExtraModel;

/**
 * List item.
 */
public class HeadlineViewBinder implements ItemDelegate {

  @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    final View view = inflater.inflate(R.layout.item_pickup_headline, parent, false);
    return new HeadlineViewHolder(view);
  }

  @Override public void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    HeadlineViewHolder item = (HeadlineViewHolder) holder;
    // The row is hidden first, so a row bound with any other data type stays hidden.
    item.itemView.setVisibility(View.GONE);
    if (!(data instanceof ExtraModel)) return;
    ExtraModel extra = (ExtraModel) data;
    // The model is stored as the root view's tag, which onItemClick reads back.
    item.itemView.getRootView().setTag(extra);
    item.itemView.setVisibility(View.VISIBLE);

    new StringBuilder().append("title:").append(extra.getSubtitle());
    // The getters are used under other names: the subtitle fills the title, the image fills the
    // media name, and the title is loaded as the image URL.
    String title = extra.getSubtitle();
    if (!TextUtils.isEmpty(title)) {
      item.titleView.setText(title);
      item.titleView.setVisibility(View.VISIBLE);
    } else {
      item.titleView.setVisibility(View.GONE);
    }

    String media = extra.getImage();
    if (!TextUtils.isEmpty(media)) {
      item.mediaNameView.setVisibility(View.VISIBLE);
      item.mediaNameView.setText(media);
    } else {
      item.mediaNameView.setVisibility(View.GONE);
    }

    String url = extra.getTitle();
    if (!TextUtils.isEmpty(url)) {
      item.imageView.setVisibility(View.VISIBLE);
      // Picasso shows no_img2 until the image has loaded.
      Picasso.with(item.itemView.getContext())
        .load(url)
        .placeholder(R.drawable.no_img2)
        .into(item.imageView);
    } else {
      item.imageView.setVisibility(View.GONE);
    }

    item.data = extra.getBinder();
    // Posted on every bind, so one row can post this more than once.
    org.greenrobot.eventbus.EventBus.getDefault().post(new PickupLog.PickupLinkB(extra.getExtraTag(),
      extra.getSeparator(), extra.getDefaultCode()));
  }

  /**
   Headline.
   */
  public static class HeadlineViewHolder extends RecyclerView.ViewHolder {
    /** Ad binder. */
    public NativeAdData data;
    public final TextView titleView;
    public final TextView mediaNameView;
    public final ImageView imageView;

    private HeadlineViewHolder(View v) {
      super(v);
      titleView = (TextView) v.findViewById(R.id.headline_title);
      mediaNameView = (TextView) v.findViewById(R.id.headline_media_name);
      imageView = (ImageView) v.findViewById(R.id.headline_image);
      // The listener sits on the root view, the same view whose tag bindViewHolder sets.
      v.getRootView().setOnClickListener((view) -> onItemClick(view));
    }

    private static void onItemClick(View v) {
      ExtraModel item = (ExtraModel) v.getTag();
      // A root view without a model tag, such as one never bound, ignores the click.
      if (item == null) return;

      org.greenrobot.eventbus.EventBus.getDefault().post(new LinkEvent(item.getClLink(), false));
      org.greenrobot.eventbus.EventBus.getDefault().post(new PickupLog.PickupLinkA(item.getExtraTag(),
        item.getSeparator(), item.getDefaultCode()));
      EventTypeLogger.getInstance(v.getContext()).logExtra(item.getClLink());
    }
  }
}
