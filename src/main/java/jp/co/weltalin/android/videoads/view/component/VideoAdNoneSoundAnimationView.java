/*
 * Shows a mute indicator that, when tapped, slides open to reveal a text label beside its icon,
 * holds it for two seconds, then slides shut again. setupLayout builds a container that holds a
 * sliding row (icon, then text) and measures the text once through a layout listener. onClick
 * works out how far the row must shift and starts the opening slide. The three listeners chain the
 * rest: hideListener waits with a motionless animation, slideListener runs the closing slide, and
 * visibilityListener blocks taps while it plays and hides the text at the end. Taps only arrive
 * after setDefaultUi registers the view as its own click listener.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import jp.co.weltalin.android.videoads.R;

import ui.UiJsonData;

public class VideoAdNoneSoundAnimationView extends RelativeLayout implements View.OnClickListener {

    private Resources resources;
    private LinearLayout container;
    private LinearLayout slidingLayout;
    private TextView textView;
    /**
     * Measured width of the text, including its left padding; stays 0 until the layout listener in
     * setupLayout reads a positive value.
     */
    private int textWidth = 0;
    /**
     * Share of the open row's width taken by the text; 0 means not yet computed, and onClick
     * computes it once and then reuses it.
     */
    private float slideRatio = 0;
    private ImageView iconView;

    private int anchorId = 0;
    /**
     * Only changes the sliding row's padding; the icon is added before the text in both cases.
     */
    private boolean iconOnLeft = true;

    private Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A translation from 0 to 0 moves nothing; it only keeps the text shown for 2000 ms
            // before slideListener starts the closing slide.
            Animation slideAnim = new TranslateAnimation(0, 0, 0, 0);
            slideAnim.setDuration(2000);
            slideAnim.setAnimationListener(slideListener);
            slidingLayout.startAnimation(slideAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private Animation.AnimationListener slideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Moves the row right by slideRatio of its own width, which equals the text width, so
            // it ends with the icon where it sat before opening.
            Animation slideAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, slideRatio, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            slideAnim.setDuration(300);
            slideAnim.setInterpolator(new FastOutSlowInInterpolator());
            slideAnim.setAnimationListener(visibilityListener);
            slidingLayout.startAnimation(slideAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private Animation.AnimationListener visibilityListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Taps are ignored while the row slides shut and come back once the text is gone.
            setFocusable(false);
            setClickable(false);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hiding the text shrinks the row back to icon plus padding, which matches where the
            // slide just ended, and lets onClick's GONE check pass again.
            textView.setVisibility(View.GONE);
            setFocusable(true);
            setClickable(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public VideoAdNoneSoundAnimationView(Context context) {
        super(context);
        this.resources = context.getResources();
        container = new LinearLayout(context);
        slidingLayout = new LinearLayout(context);
        iconView = new ImageView(context);
        textView = new TextView(context);
    }

    /**
     * Same as setupLayout with the icon on the left, which pads only the left side of the sliding
     * row.
     */
    public void setup(int anchorId) {
        setupLayout(anchorId, true);
    }

    /**
     * Must run before setDefaultUi, which reads the stored anchor, and before any tap; it adds the
     * child views, so a second call would try to add the same views again.
     */
    public void setupLayout(int anchorId, boolean iconOnLeft) {
        this.anchorId = anchorId;
        this.iconOnLeft = iconOnLeft;

        // container
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                  LinearLayout.LayoutParams.WRAP_CONTENT);
        // Starting floor for the row height; the layout listener raises it if the text turns out
        // taller.
        int containerMinHeight = (int) this.resources.getDimension(R.dimen.player_non_volume_height);
        container.setMinimumHeight(containerMinHeight);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, containerParams);

        // slidingLayout
        LinearLayout.LayoutParams slidingLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                      LinearLayout.LayoutParams.MATCH_PARENT);
        this.slidingLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.slidingLayout.setGravity(Gravity.CENTER_VERTICAL);
        int slidingLayoutPadding = (int) this.resources.getDimension(R.dimen.player_non_volume_padding);
        // With the icon on the right, the row also gets right padding, which onClick counts twice
        // when working out slideRatio.
        if (this.iconOnLeft) {
            this.slidingLayout.setPadding(slidingLayoutPadding, 0, 0, 0);
        } else {
            this.slidingLayout.setPadding(slidingLayoutPadding, 0, slidingLayoutPadding, 0);
        }
        this.slidingLayout.setBackgroundColor(this.resources.getColor(R.color.overlay_duration_color));
        container.addView(this.slidingLayout, slidingLayoutParams);

        // icon
        int imageWidth = (int) this.resources.getDimension(R.dimen.player_non_volume_image_width);
        int imageHeight = (int) this.resources.getDimension(R.dimen.player_non_volume_image_height);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        this.iconView.setImageResource(R.drawable.icon_sound_none_inline);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.iconView.setAdjustViewBounds(true);
        this.slidingLayout.addView(this.iconView, imageParams);

        // textView
        this.textView.setText(this.resources.getString(R.string.sound_none_text_portrait));
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources
                .getDimension(R.dimen.player_non_volume_text_size));
        this.textView.setTextColor(Color.WHITE);
        int textLeftPadding = (int) this.resources.getDimension(R.dimen.player_non_volume_text_left_padding);
        this.textView.setPadding(textLeftPadding, 0, 0, 0);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Turning off fallback line spacing, available from Android P, stops fallback fonts from
        // making the text taller, which would raise the container's minimum height below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            this.textView.setFallbackLineSpacing(false);
        }
        this.slidingLayout.addView(this.textView, textParams);

        // 尺寸計算
        this.textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                VideoAdNoneSoundAnimationView.this.textView.setVisibility(View.VISIBLE);
                VideoAdNoneSoundAnimationView.this.textWidth = VideoAdNoneSoundAnimationView.this.textView.getWidth();
                if (container.getMinimumHeight() < VideoAdNoneSoundAnimationView.this.textView.getHeight()) {
                    container.setMinimumHeight(VideoAdNoneSoundAnimationView.this.textView.getHeight());
                }

                if (textWidth > 0) {
                    VideoAdNoneSoundAnimationView.this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                VideoAdNoneSoundAnimationView.this.textView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only a closed indicator reacts; while the text is shown, taps do nothing.
        if (this.textView.getVisibility() == View.GONE) {
            if (this.slideRatio == 0) {
                int padding = (int) this.resources.getDimension(R.dimen.player_non_volume_padding);
                int slidingWidth;
                if (this.iconOnLeft) {
                    slidingWidth = this.iconView.getWidth() + padding;
                } else {
                    slidingWidth = this.iconView.getWidth() + (padding * 2);
                }
                // Example: text 300 px, icon 40 px and padding 10 px with the icon on the left
                // give 300 / (300 + 50) ≈ 0.857, which is a 300 px offset on the 350 px open row.
                // If the text is still unmeasured, the ratio is 0 and is computed again on the
                // next tap.
                this.slideRatio = ((float) this.textWidth) / ((float) (this.textWidth + slidingWidth));
            }
            // Starts shifted right by the text width, so the icon first appears where it already
            // was, then slides left to 0 and uncovers the text.
            Animation slideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, this.slideRatio, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            slideAnim.setDuration(300);
            slideAnim.setInterpolator(new FastOutSlowInInterpolator());
            slideAnim.setAnimationListener(hideListener);
            // setAnimation leaves the start to the next draw, which the visibility change below
            // triggers, so the slide runs on the widened row.
            this.slidingLayout.setAnimation(slideAnim);
            this.textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // If the view leaves the window while open, a fresh hold followed by the closing chain is
        // queued, so the text is put away once the row is drawn again.
        if (this.textView.getVisibility() == View.VISIBLE) {
            Animation slideAnim = new TranslateAnimation(0, 0, 0, 0);
            slideAnim.setDuration(2000);
            slideAnim.setAnimationListener(this.slideListener);
            this.slidingLayout.setAnimation(slideAnim);
        }
    }

    /**
     * Places the indicator left of the anchor, at the bottom of a RelativeLayout parent, and turns
     * on tap handling; the anchor is whatever setup or setupLayout stored, 0 otherwise.
     */
    public void setDefaultUi() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                               LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, anchorId);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(params);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(this);
    }

    public void setUiJsonData(UiJsonData uiJsonData) {

    }
}
