/*
 * Shows a DualTextModel as a pickup row with two lines of text and an optional banner image, and
 * on tap posts a LinkEvent built from the model's code. Binding stores the model in the row's tag.
 * The click listener is set once per holder and reads the model back from the tag, so it acts on
 * the item bound last.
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

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DualTextModel;

public class PickupLimitedDelegate implements ItemDelegate {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_list_limited, parent, false);
        return new PickupLimitedHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Other item classes leave the holder untouched, including its previous tag.
        if (!(item instanceof DualTextModel)) {
            return;
        }
        final DualTextModel model = (DualTextModel) item;
        final PickupLimitedHolder pickupLimitedHolder = (PickupLimitedHolder)holder;
        pickupLimitedHolder.itemView.setTag(model);
        pickupLimitedHolder.title.setText(model.getUrl());
        pickupLimitedHolder.subtitle.setText(model.getExtra());
        final String imgUrl = model.getName();
        // Visibility is set in both branches because holders are recycled; without the GONE
        // branch, a row with no image would keep the banner of an earlier item. TextUtils.isEmpty
        // treats a null name as empty, so it also hides the banner. Otherwise Picasso shows
        // no_img2 until the image loads.
        if (!TextUtils.isEmpty(imgUrl)) {
            pickupLimitedHolder.banner.setVisibility(View.VISIBLE);
            Picasso.with(pickupLimitedHolder.itemView.getContext()).load(imgUrl)
                    .placeholder(R.drawable.no_img2)
                    .into(pickupLimitedHolder.banner);
        } else {
            pickupLimitedHolder.banner.setVisibility(View.GONE);
        }
    }

    public static class PickupLimitedHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final ImageView banner;

        private PickupLimitedHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.pickup_pr_text);
            subtitle = (TextView) view.findViewById(R.id.pickup_pr_sub_title);
            banner = (ImageView) view.findViewById(R.id.pickup_pr_banner);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final DualTextModel model = (DualTextModel) view.getTag();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LinkEvent(model.getCode(), false));
                }
            });
        }
    }
}
