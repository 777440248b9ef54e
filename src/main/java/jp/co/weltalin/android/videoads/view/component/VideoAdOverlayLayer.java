/*
 * Sizes the layer laid over the video to the video's aspect ratio: onMeasure keeps one dimension
 * from the parent and derives the other from the ratio as an exact size. Both setters store their
 * value and request a new layout, so the size follows the last ratio and orientation type set.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.videoads.util.AspectRatio;

/**
 * The layer laid over the video's texture view: it holds the thumbnail, the loading view and the
 * buttons, and sizes itself to the video's aspect ratio the same way VideoAdTextureView does, so
 * that it covers exactly the video area.
 */
public class VideoAdOverlayLayer extends RelativeLayout {
    /**
     * null until applyAspectRatio; onMeasure then uses a default AspectRatio.
     */
    private AspectRatio videoRatio = null;

    /**
     * -1 until set, which takes the derive-height-from-width branch.
     */
    private int fullscreenOrientationType = -1;

    public VideoAdOverlayLayer(Context context) {
        this(context, false);
    }

    /**
     * clickable: the layer itself takes the taps on the video (the instant-LP screens set their
     * click listener on it).
     */
    public VideoAdOverlayLayer(Context context, boolean clickable) {
        super(context);
        // false by default through the one-argument constructor.
        setClickable(clickable);
    }

    public void applyAspectRatio(AspectRatio ratio) {
        videoRatio = ratio;
        // The stored ratio only takes effect at the next measure, hence the layout request.
        requestLayout();
    }

    public void setFullscreenOrientationType(int orientationType) {
        fullscreenOrientationType = orientationType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AspectRatio ratio = videoRatio != null ? videoRatio : new AspectRatio();
        // Type 1 derives the width from the height; any other value derives the height from the
        // width (as VideoAdTextureView).
        if (1 == fullscreenOrientationType) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Whatever mode the parent gave, the width becomes EXACTLY height × ratio; the cast
            // drops the fraction.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * ratio.getRatio(true)), MeasureSpec.EXACTLY);
        } else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // A width of 1080 with a getRatio(false) of 0.5625 gives exactly 607, because the cast
            // drops the .5.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize * ratio.getRatio(false)), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
