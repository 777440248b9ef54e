/*
 * Binds article rows and native-ad rows in a RecyclerView. bindArticle fills an
 * ArticleViewHolder's title, subtitle, image, limited icon and PR text from an AdModel, and stores
 * that item as the row's view tag. For ads, a caller first stores the ad with setAdData;
 * bindAdVisibility then either shows the ad area and binds adData into adView, or hides the ad
 * area behind the mute text. bindAd gives adView two listeners. Both post link clicks on the
 * default EventBus as external LinkEvents. A feedback finish with non-blank mute text flags the
 * tagged item as hidden, shows the mute text and ends measurement, so the view tag is the state
 * shared between binding and that callback.
 */
package app.article2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import app.ad.YdnAdItem;
import app.ads.core.FeedbackPopupListener;
import app.ads.core.OmSdkHelper;
import app.ads.core.OptOutListener;

import app.sportsdata.nativead.NativeAdData;

import jp.co.weltalin.android.ads.YJIIconInlineView;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.AdModel;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.YdnMvAdItem;
import jp.co.weltalin.yconnect.YJLoginManager;

/**
 * Subclasses supply ItemDelegate's createViewHolder and bindViewHolder; this class adds only the
 * shared bindArticle and the placeholder hook.
 */
public abstract class BaseArticleAdapter implements ItemDelegate {
    private static final String TAG = "d";

    static String getTag() {
        return TAG;
    }

    /**
     * adData is mutable and starts null, so it must be set through setAdData before bindAd or
     * bindAdVisibility(true) can show anything.
     */
    public static abstract class ArticleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView title;
        public final ImageView limitedIcon;

        public final TextView subTitle;
        public final TextView prText;

        public final ViewGroup adArea;
        public final YJIIconInlineView adView;
        public TextView muteText;

        public NativeAdData adData;

        /**
         * Views are looked up once here. A layout used with the ad methods must contain the ad
         * area, ad view and mute text ids, because those methods use the fields without null
         * checks.
         */
        protected ArticleViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.article_item_photo);
            title = view.findViewById(R.id.article_item_title);
            limitedIcon = view.findViewById(R.id.article_item_limited_icon);
            subTitle = view.findViewById(R.id.article_item_sub_title);
            prText = view.findViewById(R.id.article_item_pr_article_text);
            adArea = view.findViewById(R.id.article_item_area);
            adView = view.findViewById(R.id.ad_iIcon_inline);
            muteText = view.findViewById(R.id.ad_mute_text);
        }

        static void finishAd(ArticleViewHolder holder, NativeAdData adData) {
            holder.finishMeasurement(adData);
        }

        static void showMuteTextOf(ArticleViewHolder holder, String muteText) {
            holder.showMuteText(muteText);
        }

        private void finishMeasurement(NativeAdData adData) {
            // The debug log message is built but not output.
            BaseArticleAdapter.getTag();
            new StringBuilder().append("finishMeasurementAd adData:").append(adData);

            OmSdkHelper.finishMeasurement(adData);
        }

        /**
         * The listener captures this holder and reads adData and the view tag when a callback
         * fires, not when it is created, so it acts on whatever the row holds at that moment.
         */
        private FeedbackPopupListener createLinkListener() {
            return new FeedbackPopupListener() {
                @Override
                public void onLinkClicked(@Nullable String url) {
                    BaseArticleAdapter.getTag();
                    new StringBuilder().append("onLinkClicked url:").append(url);
                    // Feedback links are posted with external set to true, the same as opt-out
                    // links from openLink, so one LinkEvent subscriber handles both.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LinkEvent(url, true));
                }

                @Override
                public void onClosed() {
                    BaseArticleAdapter.getTag();
                }

                @Override
                public void onFinished(@Nullable String muteText) {
                    BaseArticleAdapter.getTag();
                    new StringBuilder().append("onFinished muteText:").append(muteText);
                    // A null or whitespace-only mute text, e.g. "  ", leaves the ad as it is; only
                    // a real message hides it.
                    if (muteText != null && !muteText.isBlank()) {
                        // Flags the tagged item so its hidden state is kept on the data as well as
                        // on the views. YdnAdItem uses its loaded field, YdnMvAdItem uses its
                        // visible-ad flag, and any other tag is left untouched.
                        if (itemView.getTag() instanceof YdnAdItem) {
                            ((YdnAdItem) itemView.getTag()).loaded = false;
                        } else if (itemView.getTag() instanceof YdnMvAdItem) {
                            ((YdnMvAdItem) itemView.getTag()).setVisibleAd(false);
                        }
                        showMuteTextOf(ArticleViewHolder.this, muteText);
                        finishAd(ArticleViewHolder.this, adData);
                    }
                }
            };
        }

        private OptOutListener createLinkCallback() {
            // Opt-out callback as a method reference to openLink, which posts the URL as an
            // external LinkEvent.
            return ArticleViewHolder::openLink;
        }

        /**
         * Unlike showMuteText, this keeps whatever text and click listener muteText already has.
         */
        private void showMuteTextOnly() {
            adArea.setVisibility(View.GONE);
            muteText.setVisibility(View.VISIBLE);
        }

        private static void openLink(String url) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LinkEvent(url, true));
        }

        private void showMuteText(String text) {
            adArea.setVisibility(View.GONE);
            // Clears any earlier click listener, so the mute message only displays and does
            // nothing when tapped.
            muteText.setOnClickListener(null);
            muteText.setVisibility(View.VISIBLE);
            muteText.setText(text);
        }

        public void setAdData(NativeAdData adData) {
            this.adData = adData;
        }

        /**
         * The Boolean is unboxed, so a null argument throws NullPointerException. true shows and
         * binds the ad and hides the mute text; false hides the ad area and shows the mute text.
         */
        public void bindAdVisibility(Boolean visibleAd) {
            if (visibleAd) {
                adArea.setVisibility(View.VISIBLE);
                bindAd();

                muteText.setVisibility(View.GONE);
            } else {
                showMuteTextOnly();
            }
        }

        /**
         * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE, not a boolean.
         */
        protected void setAdIconVisibility(int isVisible) {
            adView.setVisibility(isVisible);
        }

        protected void setItemClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        /**
         * With no adData this returns without touching adView, which keeps whatever it showed from
         * an earlier bind.
         */
        public void bindAd() {
            if (adData == null) {
                return;
            }
            // Passes the ad, icon and inline info from adData, the login state read fresh on each
            // bind, the opt-out callback and the feedback listener. New listener objects are
            // created on every bind.
            adView.bind(
                    adData.getAdInfo(),
                    adData.getIconInfo(),
                    adData.getInlineInfo(),
                    YJLoginManager.isLoggedIn(itemView.getContext()),
                    Boolean.FALSE,
                    createLinkCallback(),
                    createLinkListener(),
                    null
            );
            adView.attachAdViewGroup(adArea);
        }
    }

    /**
     * Subclasses can override this to change the placeholder Picasso shows while bindArticle loads
     * the photo.
     */
    @DrawableRes
    protected int getPlaceholderImageRes() {
        return R.drawable.no_img;
    }

    protected void bindArticle(AdModel item, ArticleViewHolder holder) {
        // Stored so that the feedback listener's onFinished can later find the bound item and flag
        // it.
        holder.itemView.setTag(item);
        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getSubTitle());
        // With no image URL the photo is made INVISIBLE rather than GONE, so the row keeps its
        // layout space. Otherwise Picasso loads the URL and shows the placeholder until it
        // arrives.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            holder.photo.setVisibility(View.INVISIBLE);
        } else {
            holder.photo.setVisibility(View.VISIBLE);
            Picasso.with(holder.itemView.getContext())
                    .load(item.getImageUrl())
                    .placeholder(getPlaceholderImageRes())
                    .into(holder.photo);
        }
        if (item.isLimited()) {
            holder.limitedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.limitedIcon.setVisibility(View.GONE);
        }
        // A null and an empty notation are both treated as empty, and either one hides the PR
        // text.
        if(TextUtils.isEmpty(item.getPrNotation())) {
            holder.prText.setVisibility(View.GONE);
        } else {
            holder.prText.setText(item.getPrNotation());
            holder.prText.setVisibility(View.VISIBLE);
        }
    }
}
