/*
 * Wraps a TextureView for inline video ads so that a SurfaceTexture can outlive detachment. A
 * caller stores a texture with setHoldingSurfaceTexture; on each later attach to a window it is
 * reinstalled if the view is using a different one, and the attachment listener is then told.
 * Detach is forwarded to the listener whenever one is set. Measurement derives one side from the
 * other through an AspectRatio, and the fullscreen orientation type picks which side drives.
 */
package jp.co.weltalin.android.videoads.view.component;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewParent;

import jp.co.weltalin.android.videoads.util.AspectRatio;

/**
 * インライン再生の状況に応じてSurfaceTextureを一時的に保持し、張り替える
 */
public class VideoAdTextureView extends TextureView {
    private Context context;

    /**
     * Texture the caller keeps across detach; onAttachedToWindow reinstalls it when it is non-null
     * and not already the active texture.
     */
    private SurfaceTexture holdingSurfaceTexture = null;

    /**
     * Optional. It is notified on every detach, but on attach only when a held texture was
     * reinstalled.
     */
    private AttachmentListener attachmentListener = null;

    /**
     * Ratio read by onMeasure, which creates a default AspectRatio here if none was set.
     */
    private AspectRatio videoRatio = null;

    public interface AttachmentListener {
        void onAttachedToWindow();
        void onDetachedFromWindow();
    }

    /**
     * Starts at -1. Only the value 1 makes onMeasure derive width from height; any other value
     * derives height from width.
     */
    private int fullscreenOrientationType = -1;

    public VideoAdTextureView(Context context) {
        super(context);
        this.context = context;

        setKeepScreenOn(true);
        setScaleX(1f);
    }

    /**
     * Returns true only when the parent is a ViewGroup that this view was removed from; it returns
     * false when there is no parent or the parent is another kind of ViewParent.
     */
    public boolean removeFromParent() {
        ViewParent parent = getParent();
        if (parent == null) {
            return false;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(this);
            return true;
        } else {
            return false;
        }
    }

    public SurfaceTexture getHoldingSurfaceTexture() {
        return holdingSurfaceTexture;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // surfaceTexture holder
        if (holdingSurfaceTexture != null && holdingSurfaceTexture != getSurfaceTexture()) {
            try {
                // An exception from the swap is printed and ignored, and the listener call below
                // still runs.
                setSurfaceTexture(holdingSurfaceTexture);
            } catch (Exception e) {
                // FIXME: catchするだけでよいのか?
                e.printStackTrace();
            }

            if( attachmentListener == null ) {
                return;
            }else{
                attachmentListener.onAttachedToWindow();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if( attachmentListener== null ) {
            return;
        }else{
            attachmentListener.onDetachedFromWindow();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoRatio == null) {
            videoRatio = new AspectRatio();
        }

        // Orientation type 1: the width becomes the height spec's size times getRatio(true), made
        // EXACTLY. For example, height 1080 with ratio 0.5 gives width 540.
        if (1 == fullscreenOrientationType) {
            double ratio = videoRatio.getRatio(true);
            int widthSize = MeasureSpec.getSize(heightMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize * ratio), MeasureSpec.EXACTLY);
        } else {
            // Other types: the height becomes the width spec's size times getRatio(false). For
            // example, width 1080 with ratio 0.5625 gives 607.5, which the int cast truncates to
            // 607.
            double ratio = videoRatio.getRatio(false);
            int heightSize = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * ratio), MeasureSpec.EXACTLY);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // The superclass measure pass runs with the rewritten specs and records the final measured
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAttachmentListener(AttachmentListener listener) {
        attachmentListener = listener;
    }

    public void setFullscreenOrientationType(int orientationType){
        fullscreenOrientationType = orientationType;
    }

    /**
     * Takes effect on the next attach; setting it while attached does not swap the current
     * texture.
     */
    public void setHoldingSurfaceTexture(SurfaceTexture texture){
        holdingSurfaceTexture = texture;
    }

    public void setVideoRatio(AspectRatio ratio){
        videoRatio = ratio;
    }


}
