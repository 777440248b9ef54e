/*
 * Builds a centered error panel from three stacked children: an alert icon, a one-line title and a
 * detail message chosen by mode. The constructor creates the children and sets the icon and title
 * ids. setErrorMode styles the children and adds them with rules that hang the title below the
 * icon and the detail below the title. setDefaultUi or setUiJsonData then sizes and centers the
 * panel in its parent.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.util.ViewUtils;

import ui.LayoutParamsFactory;
import ui.UiJsonData;

public class VideoAdErrorView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView detailView;

    /**
     * These ids are static, so every instance shares them. They only have to differ among this
     * panel's own children, which is where the BELOW rules look them up.
     */
    private static final int iconId = ViewUtils.generateId();
    private static final int titleId = ViewUtils.generateId();

    public VideoAdErrorView(final Context context) {
        super(context);

        iconView = new ImageView(context);
        titleView = new TextView(context);
        detailView = new TextView(context);

        iconView.setId(iconId);
        titleView.setId(titleId);
    }

    /**
     * errorMode 0 picks the inline detail text and 1 the fullscreen one. Any other value leaves
     * the detail text unset, but the detail view is still styled and added.
     */
    public void setErrorMode(final int errorMode) {
        // Icon
        iconView.setImageResource(R.drawable.icon_error_alart);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setLayoutParams(LayoutParamsFactory.createWrapLayoutParams());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iconView.getLayoutParams();
        // getDimension returns pixels as a float, and the cast truncates, so 48.6 px becomes 48.
        layoutParams.width = (int)getResources().getDimension(R.dimen.error_icon_size);
        layoutParams.height = (int)getResources().getDimension(R.dimen.error_icon_size);
        layoutParams.setMargins(0,0,0, (int)getResources().getDimension(R.dimen.error_margin));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView.setLayoutParams(layoutParams);

        addView(iconView);

        // Title
        titleView.setText(R.string.error_text);
        // COMPLEX_UNIT_PX is used because getDimension has already converted the dimen to pixels;
        // the default sp unit would scale it a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.error_text_font_size));
        titleView.setTextColor(getResources().getColor(R.color.error_text_color));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setLayoutParams(LayoutParamsFactory.createWrapLayoutParams());

        layoutParams = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
        layoutParams.setMargins(0,0,0, (int)getResources().getDimension(R.dimen.error_margin));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The title is placed under the icon by id, and the icon's bottom margin supplies the gap
        // between them.
        layoutParams.addRule(RelativeLayout.BELOW, iconId);
        titleView.setLayoutParams(layoutParams);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleView.setFallbackLineSpacing(false);  // 余計な行間を除去する.
        }

        addView(titleView);

        // Detail
        switch (errorMode) {
            case 0:
                detailView.setText(R.string.error_text_detail_inline);
                break;
            case 1:
                detailView.setText(R.string.error_text_detail_fullscreen);
                break;
            default:
        }

        detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.error_text_detail_font_size));
        detailView.setTextColor(getResources().getColor((R.color.error_text_color)));
        detailView.setLayoutParams(LayoutParamsFactory.createWrapLayoutParams());
        detailView.setGravity(Gravity.CENTER_HORIZONTAL);

        layoutParams = (RelativeLayout.LayoutParams)detailView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The detail hangs under the title with no bottom margin, so the panel's wrapped height
        // ends at the detail's last line.
        layoutParams.addRule(RelativeLayout.BELOW, titleId);
        detailView.setLayoutParams(layoutParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            detailView.setFallbackLineSpacing(false); // 余計な行間を除去する
        }

        addView(detailView);
    }

    /**
     * The panel takes the parent's full width, wraps its children's height and is centered both
     * ways; CENTER_IN_PARENT only takes effect inside a RelativeLayout parent.
     */
    public void setDefaultUi() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.setLayoutParams(layoutParams);
    }

    /**
     * The json data is not read; the panel always falls back to the default layout.
     */
    public void setUiJsonData(final UiJsonData jsonData) {
        setDefaultUi();
    }
}
