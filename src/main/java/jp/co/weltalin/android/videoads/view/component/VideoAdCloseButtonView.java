/*
 * A square container anchored at its parent's top-left corner, holding one icon image centred
 * inside it. setupIcon builds the content, and setDefaultUi or setUiJsonData sizes and places the
 * container.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.videoads.R;

import ui.LayoutParamsFactory;
import ui.UiJsonData;

public class VideoAdCloseButtonView extends RelativeLayout {
    ImageView iconView;

    public VideoAdCloseButtonView(Context context) {
        super(context);
    }

    /**
     * Each call adds a new ImageView, so call it once. The listener goes on the container, so the
     * whole square takes clicks, not just the icon.
     */
    public void setupIcon(View.OnClickListener onClickListener) {
        ImageView imageView = new ImageView(getContext());
        this.iconView = imageView;
        imageView.setLayoutParams(LayoutParamsFactory.createWrapLayoutParams());
        this.iconView.setImageResource(R.drawable.icon_back);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.iconView.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.iconView.getLayoutParams();
        // 13 is CENTER_IN_PARENT. The cast relies on the factory returning RelativeLayout params.
        layoutParams.addRule(13);
        this.iconView.setLayoutParams(layoutParams);
        setOnClickListener(onClickListener);
        addView(this.iconView);
    }

    /**
     * Width and height both come from the same dimension, which keeps the view square. 9 and 10
     * align it to the parent's left and top edges, and these params only work inside a
     * RelativeLayout parent.
     */
    public void setDefaultUi() {
        int dimension = (int) getResources().getDimension(R.dimen.fullscreen_back_button_size);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dimension, dimension);
        layoutParams.addRule(9);
        layoutParams.addRule(10);
        layoutParams.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutParams);
    }

    /**
     * The data is not read; the defaults are applied.
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
        setDefaultUi();
    }
}
