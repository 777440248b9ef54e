/*
 * Builds the mirror image of the left-hand badge: a translucent icon box on the right, with a
 * hidden title panel to its left that slides into view when tapped and slides back after a delay.
 * onClick attaches the slide-in with expandListener. expandListener swaps the rounded corner onto
 * the panel and, when the slide-in ends, posts a delayed slide-out. collapseListener then hides
 * the panel and restores the icon box's corner. The dark flag, assigned before init, selects the
 * dark or light icon, text color and fill.
 */
package jp.co.weltalin.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.ads.core.DeprecatedMarker;

import images.IconImages;

import ads.log.DensityUtils;
import ads.log.ThreadUtils;

@Deprecated
public class YJRightIIconView extends FrameLayout implements View.OnClickListener {
    /**
     * Created in init; provides the dark or light bitmap for iconView.
     */
    public IconImages iconImages;
    public ImageView iconView;
    public TextView titleView;
    public LinearLayout iconContainer;
    public LinearLayout textPanel;

    /**
     * Attached both to the delayed slide-out and to the chained reset. Clicks and focus stay off
     * from its start to its end, so a tap cannot reopen the panel partway through.
     */
    public Animation.AnimationListener collapseListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            setFocusable(false);
            setClickable(false);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A GONE panel is the condition onClick checks, so after this line the badge can be
            // expanded again. The icon box regains its rounded corner as the outer edge.
            textPanel.setVisibility(GONE);
            iconContainer.setBackgroundDrawable(getCornerBackgroundPattern());
            setFocusable(true);
            setClickable(true);
        }
    };
    /**
     * Started through onClick. It restyles both boxes when the animation starts and schedules the
     * slide-out when it ends.
     */
    public Animation.AnimationListener expandListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            try {
                // While the panel is showing, its left edge is the badge's outer edge, so it gets
                // the rounded drawable and the icon box gets a flat fill.
                if (dark) {
                    iconContainer.setBackgroundColor(Color.parseColor("#CC000000"));
                } else {
                    iconContainer.setBackgroundColor(Color.parseColor("#CCFFFFFF"));
                }
                textPanel.setBackgroundDrawable(getCornerBackgroundPattern());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Waits for the 2000 delay passed to ThreadUtils.postToMainDelayed before the panel
            // slides back.
            ThreadUtils.postToMainDelayed(new Runnable() {

                @Override
                public void run() {
                    // Moves one panel width to the right (RELATIVE_TO_SELF 1.0); for example, a 60
                    // px panel goes from x 0 to x 60, back toward the icon. startAnimation begins
                    // it immediately.
                    Animation anim = new TranslateAnimation(
                            Animation.ABSOLUTE, 0.0f,
                            Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.ABSOLUTE, 0.0f,
                            Animation.ABSOLUTE, 0.0f);
                    anim.setDuration(300);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setAnimationListener(collapseListener);
                    textPanel.startAnimation(anim);
                }
            }, 2000);
        }
    };
    /**
     * Used only by onDetachedFromWindow. When its empty animation finishes, it attaches a one-unit
     * slide with collapseListener, so the panel ends GONE and clicks are restored.
     */
    public Animation.AnimationListener resetListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Animation anim = new TranslateAnimation(
                    Animation.ABSOLUTE, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f);
            // The duration of 1 makes this effectively instant; it exists so that collapseListener
            // runs.
            anim.setDuration(1);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setAnimationListener(collapseListener);
            textPanel.setAnimation(anim);
        }
    };
    /**
     * Read by init, getCornerBackgroundPattern and expandListener. It is assigned only by the
     * five-argument constructor, so inflated views keep false.
     */
    public boolean dark;

    public YJRightIIconView(Context context) {
        // Goes straight to the five-argument constructor, with null title, url and marker and dark
        // set to false.
        this(context, null, null, null, false);
    }

    public YJRightIIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation path: the title and url are null and the light colors apply.
        init(context, null, null);
    }

    public YJRightIIconView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        init(context, null, null);
    }

    public YJRightIIconView(Context context, String title, String url, DeprecatedMarker marker, boolean dark) {
        super(context);
        // Must be assigned before init, which reads dark when choosing the icon, text color and
        // fill.
        this.dark = dark;
        init(context, title, url);
    }

    /**
     * Initialization
     */
    private void init(Context context, String title, String url) {

        // The pressed color is set as a foreground overlay across the whole badge. The url is
        // stored only as the view's tag.
        setPressedColor(Color.parseColor("#401987E5"));
        setOnClickListener(this);
        setTag(url);

        { // Root layout
            // The text holder is added to this row before the icon box, which places the icon on
            // the right.
            LinearLayout layout = new LinearLayout(context);
            android.widget.FrameLayout.LayoutParams layoutParam = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            addView(layout, layoutParam);

            { // Text layout
                // An intermediate holder whose default child clipping hides the part of the
                // translated textPanel that lies outside it, so the title seems to slide out from
                // behind the icon's edge.
                ViewGroup parent = new LinearLayout(context);
                LinearLayout.LayoutParams parentParam = new LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
                layout.addView(parent, parentParam);

                { // Text panel
                    textPanel = new LinearLayout(context);
                    LinearLayout.LayoutParams textPanelParam = new LinearLayout.LayoutParams(
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                            android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
                    textPanel.setOrientation(LinearLayout.VERTICAL);
                    // Hidden at first. onClick expands only while the panel is GONE.
                    textPanel.setVisibility(GONE);
                    // Padding is 4 on the outer (left) side and 2 on the side next to the icon.
                    textPanel.setPadding(DensityUtils.dpToPixels(context, 4), 0, DensityUtils.dpToPixels(context, 2), 0);
                    textPanel.setGravity(Gravity.CENTER_VERTICAL);
                    parent.addView(textPanel, textPanelParam);

                    { // Title text view
                        titleView = new TextView(context);
                        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
                                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                                android.widget.LinearLayout.LayoutParams.MATCH_PARENT);

                        textPanel.addView(titleView, titleParam);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                        if (dark) {
                            titleView.setTextColor(Color.WHITE);
                        } else {
                            titleView.setTextColor(Color.BLACK);
                        }
                        titleView.setText(title);
                        // setFallbackLineSpacing was added in API level 28 (P), so the call is
                        // guarded by the SDK check.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                            titleView.setFallbackLineSpacing(false);
                        }
                    }
                }
            }

            iconImages = new IconImages();
            iconContainer = new LinearLayout(context);
            { // Icon Container
                LinearLayout.LayoutParams iconContainerParam = new LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
                iconContainer.setOrientation(LinearLayout.VERTICAL);
                iconContainer.setGravity(Gravity.CENTER_VERTICAL);
                iconContainer.setPadding(DensityUtils.dpToPixels(context, 2), DensityUtils.dpToPixels(context, 1),
                        DensityUtils.dpToPixels(context, 2), DensityUtils.dpToPixels(context, 1));

                // Rounded at first, because with the panel GONE the icon box forms the badge's
                // left edge.
                iconContainer.setBackgroundDrawable(getCornerBackgroundPattern());
                layout.addView(iconContainer, iconContainerParam);

                { // Icon image view
                    iconView = new ImageView(context);
                    // The same converted size of 13 is used for both the icon's width and its
                    // height.
                    int dp = DensityUtils.dpToPixels(context, 13);
                    LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
                            dp,
                            dp);

                    if (dark) {
                        iconView.setImageBitmap(iconImages.darkIcon());
                    } else {
                        iconView.setImageBitmap(iconImages.lightIcon());
                    }
                    iconContainer.addView(iconView, iconParam);
                }
            }
        }
    }

    /**
     * Returns a fresh drawable on every call, so the two boxes never share state. The radii are
     * x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the bottom-left
     * corner is rounded, by 10 px. A parseColor failure is printed, and the drawable is returned
     * without the fill set here.
     */
    private GradientDrawable getCornerBackgroundPattern() {
        GradientDrawable retVal = new GradientDrawable();
        retVal.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 10.0f, 10.0f});
        try {
            if (dark) {
                retVal.setColor(Color.parseColor("#CC000000"));
            } else {
                retVal.setColor(Color.parseColor("#CCFFFFFF"));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Color of pressed
     */
    public void setPressedColor(@ColorInt int color) {
        // Only the pressed state has an entry, so the overlay appears only while the badge is
        // pressed.
        StateListDrawable drawable = new StateListDrawable();
        try {
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.setForeground(drawable);
    }

    @Override
    public void onClick(View v) {

        // Only a GONE panel triggers an expand. Taps while it is shown do nothing, and during a
        // collapse clicks are turned off.
        if (textPanel.getVisibility() == GONE) {
            // Starts one panel width to the right (RELATIVE_TO_SELF 1.0) and ends at 0, the
            // reverse of the collapse.
            Animation inAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f);
            inAnim.setDuration(300);
            inAnim.setInterpolator(new DecelerateInterpolator());
            inAnim.setAnimationListener(expandListener);
            // The attached animation starts on the next draw, after VISIBLE gives the panel a
            // width that the relative offset can use.
            textPanel.setAnimation(inAnim);
            textPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If the view is detached while the panel is shown, an empty zero-length animation is
        // attached, and resetListener then collapses the panel the next time it is drawn.
        if (textPanel.getVisibility() == VISIBLE) {
            Animation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
            anim.setDuration(0);
            anim.setAnimationListener(resetListener);
            textPanel.setAnimation(anim);
        }
    }
}
