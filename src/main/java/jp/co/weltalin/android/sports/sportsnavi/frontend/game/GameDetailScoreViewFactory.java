/*
 * Builds the detail header for LinkAdContent. It inflates the score layout, binds the content as
 * the model, and fills two image slots from the content's label and url strings, hiding a slot's
 * whole frame when its string is empty. Four views get a listener that posts the tapped view's tag
 * as a LabelValue event. Other content types yield null.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import app.ad.AdContent;
import app.ad.LinkAdContent;
import app.databinding.LayoutGameDetailHeaderSoccerJapanScoreBinding;
import app.event.LabelValue;

import org.greenrobot.eventbus.EventBus;

public class GameDetailScoreViewFactory extends BaseGameViewFactory {
    /**
     * The parent frame is hidden, not just the image, for an empty or null URL, so no blank slot
     * is left; otherwise Picasso loads the image asynchronously into imageView.
     */
    private void loadImageOrHide(Context context, String url, View parent, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            Picasso.with(context).load(url).into(imageView);
        }
    }


    @NonNull
    private View.OnClickListener createTagClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same rule as the header text view: the tag is read with toString() when
                // tapped, and an empty value means the tap is ignored.
                String url = view.getTag().toString();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                EventBus.getDefault().post(new LabelValue(url));
            }
        };
    }

    @Override
    public View createDetailView(AdContent adContent, LayoutInflater inflater) {
        if (adContent instanceof LinkAdContent == false) {
            return null;
        }
        LayoutGameDetailHeaderSoccerJapanScoreBinding binding = LayoutGameDetailHeaderSoccerJapanScoreBinding.inflate(inflater);
        LinkAdContent content = (LinkAdContent) adContent;
        binding.setModel(content);

        loadImageOrHide(binding.getRoot().getContext(), content.label, binding.homeScoreFrame, binding.logoImage);
        loadImageOrHide(binding.getRoot().getContext(), content.url, binding.awayScoreFrame, binding.arrowImage);


        // Each view gets its own listener; they behave the same, because the target URL comes from
        // the tapped view's tag when it is clicked.
        binding.homeScore.setOnClickListener(createTagClickListener());
        binding.logoImage.setOnClickListener(createTagClickListener());
        binding.awayScore.setOnClickListener(createTagClickListener());
        binding.arrowImage.setOnClickListener(createTagClickListener());
        return binding.getRoot();
    }
}
