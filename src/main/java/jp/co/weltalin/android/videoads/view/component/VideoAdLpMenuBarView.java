/*
 * Builds a bottom bar with a thin border on top and a horizontal row of back, forward, reload and
 * home icons spread evenly by weighted spacers. initViews creates that content. setDefaultUi pins
 * the bar to the parent's bottom at a fixed height, refreshIcons resets the icons and background,
 * and setForwardEnabled swaps only the forward icon. Each click goes to the LpMenuBarListener set
 * through setLpMenuBarListener and is dropped while none is set.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import jp.co.weltalin.android.videoads.R;

import ui.UiJsonData;

public class VideoAdLpMenuBarView extends RelativeLayout {

    private View topBorder;
    private LinearLayout buttonRow;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView reloadButton;
    private ImageView homeButton;

    /**
     * Null until setLpMenuBarListener is called; every click handler checks it, so taps before
     * then do nothing.
     */
    private LpMenuBarListener listener = null;

    public VideoAdLpMenuBarView(Context context) {
        super(context);

        topBorder = new View(context);
        buttonRow = new LinearLayout(context);
        backButton = new ImageView(context);
        forwardButton = new ImageView(context);
        reloadButton = new ImageView(context);
        homeButton = new ImageView(context);
    }

    /**
     * Each spacer has zero width and weight 1, so the spacers split the row's leftover width
     * equally.
     */
    private Space createSpacer() {
        final Space space = new Space(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        space.setLayoutParams(params);

        return space;
    }

    /**
     * A spacer goes before each view and one after the last, so six views give seven spacers and
     * thirteen children with equal gaps. An empty array adds nothing, not even a lone spacer.
     */
    private void addButtonsWithSpacers(final View[] buttons) {
        if (buttons.length == 0) {
            return;
        }
        if (buttonRow == null) {
            return;
        }

        for (final View button : buttons) {
            buttonRow.addView(createSpacer());
            buttonRow.addView(button);
        }
        buttonRow.addView(createSpacer());
    }

    // NOTE: dummy view that only occupies blank space
    private View createBlankView() {
        View view = new View(getContext());
        // The fixed square size takes a slot like a button, so the two blanks open a wider gap
        // between forward and reload.
        int size = (int) getResources().getDimension(R.dimen.lp_menubar_blank_view_size);
        view.setLayoutParams(new LayoutParams(size, size));
        return view;
    }

    /**
     * Adds the border, the row and every button; refreshIcons and setForwardEnabled only change
     * images on views placed here.
     */
    public void initViews() {
        // View配置と大きさ指定
        // 上の境界線
        topBorder.setBackgroundColor(getResources().getColor(R.color.lp_menu_top_border));

        int borderSize = (int) getResources().getDimension(R.dimen.lp_menubar_top_border_size);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, borderSize);
        // The row gets no position rule, so RelativeLayout also places it at the top-left, on the
        // same top edge as this border.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBorder.setLayoutParams(params);

        addView(topBorder);

        // ボタンの並び
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These are not RelativeLayout params, so addView converts them and keeps the MATCH_PARENT
        // width and WRAP_CONTENT height.
        addView(buttonRow, buttonsParam);

        // backボタンの画像設定
        {
            backButton.setImageResource(R.drawable.lp_back_button);
            backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            backButton.setAdjustViewBounds(true);
            int size = (int) getResources().getDimension(R.dimen.lp_menubar_back_button_size);
            // The buttons get RelativeLayout params but end up in the LinearLayout row, which
            // converts them on add and keeps the square size.
            params = new LayoutParams(size, size);
            backButton.setLayoutParams(params);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onBackClicked();
                }
            });
        }

        // Show disabled forward button icon
        {
            forwardButton.setImageResource(R.drawable.icon_lp_forward_disabled);
            forwardButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            forwardButton.setAdjustViewBounds(true);
            int size = (int) getResources().getDimension(R.dimen.lp_menubar_forward_button_size);
            params = new LayoutParams(size, size);
            forwardButton.setLayoutParams(params);
            forwardButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onForwardClicked();
                }
            });
        }

        View blank1 = createBlankView();
        View blank2 = createBlankView();

        // Reload button
        {
            reloadButton.setImageResource(R.drawable.lp_reload_button);
            reloadButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            reloadButton.setAdjustViewBounds(true);
            int size = (int) getResources().getDimension(R.dimen.lp_menubar_reload_button_size);
            params = new LayoutParams(size, size);
            reloadButton.setLayoutParams(params);

            reloadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onReloadClicked();
                }
            });
        }

        // Home button
        {
            homeButton.setImageResource(R.drawable.lp_home_button);
            homeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            homeButton.setAdjustViewBounds(true);
            int size = (int) getResources().getDimension(R.dimen.lp_menubar_home_button_size);
            params = new LayoutParams(size, size);
            homeButton.setLayoutParams(params);

            homeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }

                    listener.onHomeClicked();
                }
            });
        }

        // The array order is the left-to-right order on screen: back, forward, two blanks, reload,
        // home.
        addButtonsWithSpacers(new View[]{backButton, forwardButton, blank1, blank2, reloadButton, homeButton});
    }

    /**
     * Leaves the listener and layout alone and changes only images and the background color.
     */
    public void refreshIcons() {
        backButton.setImageResource(R.drawable.lp_back_button);
        forwardButton.setImageResource(R.drawable.icon_lp_forward_disabled);  // NOTE: assume disabled initially
        reloadButton.setImageResource(R.drawable.lp_reload_button);
        homeButton.setImageResource(R.drawable.lp_home_button);
        setBackgroundColor(getResources().getColor(R.color.lp_menu_background));
    }

    // NOTE: backButtonはenabled状態のまま、disabledにならない
    public void setForwardEnabled(boolean enabled) {
        // Only the image changes; the button stays clickable either way, and clicks still call
        // onForwardClicked.
        forwardButton.setImageResource(enabled ? R.drawable.lp_forward_button : R.drawable.icon_lp_forward_disabled);
    }

    /**
     * Applies the same background color as refreshIcons, a fixed height from resources and a
     * full-width slot at the parent's bottom.
     */
    public void setDefaultUi() {
        setBackgroundColor(getResources().getColor(R.color.lp_menu_background));

        int height = (int) getResources().getDimension(R.dimen.lp_menubar_height);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);
    }

    /**
     * Empty; the json data has no effect on the bar.
     */
    public void setUiJsonData(UiJsonData uiJsonData) {

    }

    /**
     * Replaces any earlier listener, and passing null makes all four buttons ignore taps again.
     */
    public void setLpMenuBarListener(final LpMenuBarListener l) {
        listener = l;
    }

    /**
     * Has one callback per button, each called on the main thread from that button's click
     * handler.
     */
    public static interface LpMenuBarListener {
        public void onBackClicked();

        public void onForwardClicked();

        public void onReloadClicked();

        public void onHomeClicked();
    }
}
