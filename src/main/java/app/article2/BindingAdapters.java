/*
 * Data-binding attribute adapters that load images with Picasso and set a view's text or
 * visibility from bound values. The four image adapters share one pattern. A null or empty URL
 * cancels any pending Picasso load into the view before setting a fixed image, so a late download
 * cannot overwrite it. A non-empty URL starts a new load. The adapters differ only in their
 * fallback image and in whether they use fit or a placeholder.
 */
package app.article2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.squareup.picasso.Picasso;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class BindingAdapters {
    @BindingAdapter("loadImage")
    public static void bindImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(view.getContext()).cancelRequest(view);
            // Resource id 0 leaves the ImageView with no drawable.
            view.setImageResource(0);
        } else {
            Picasso.with(view.getContext())
                    .load(url)
                    .into(view);
        }
    }

    @BindingAdapter("loadAdjustImage")
    public static void bindAdjustImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(view.getContext()).cancelRequest(view);
            view.setImageResource(0);
        } else {
            Picasso.with(view.getContext())
                    .load(url)
                    .fit()
                    .into(view);
        }
    }

    @BindingAdapter("loadImageNoImg")
    public static void bindImageNoImg(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(view.getContext()).cancelRequest(view);
            view.setImageResource(R.drawable.no_img);
        } else {
            Picasso.with(view.getContext())
                    .load(url)
                    .placeholder(R.drawable.no_img)
                    .into(view);
        }
    }

    @BindingAdapter("loadImageNoImg2")
    public static void bindImageNoImg2(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            Picasso.with(view.getContext()).cancelRequest(view);
            view.setImageResource(R.drawable.no_img2);
        } else {
            Picasso.with(view.getContext())
                    .load(url)
                    .placeholder(R.drawable.no_img2)
                    .into(view);
        }
    }

    @BindingAdapter("setVisibilityByValue")
    public static void bindVisibilityByValue(View view, String value) {
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    @BindingAdapter("setTextByResourceId")
    public static void bindTextByResourceId(TextView view, int stringRes) {
        // 0 is treated as no string and gives empty text, because getString(0) would throw
        // Resources.NotFoundException.
        view.setText(stringRes == 0 ? "" : view.getResources().getString(stringRes));
    }

    @BindingAdapter("setVisibilityByResourceId")
    public static void bindVisibilityByResourceId(View view, int value) {
        // Any non-zero id makes the view VISIBLE; 0 hides it with GONE.
        view.setVisibility(value == 0 ? View.GONE : View.VISIBLE);
    }
    @BindingAdapter("setImageByResourceId")
    public static void bindImageByResourceId(ImageView view, int resourceId) {
        // The id is passed straight through, so 0 clears the image just as the empty-URL cases
        // above do.
        view.setImageResource(resourceId);
    }
}
