/*
 * A RelativeLayout that shows one video ad and passes most calls to a VideoAdController, created
 * as a DirectLpVideoAdView around this view in each constructor. Each forwarding method checks the
 * controller for null first and then returns a neutral value: false, -1, 0,
 * StringConstants.nullString, or true for isStopped. VideoAdLoader starts loads through start with
 * a LoadCallback, whose runnables call detachFromParent before handing the view to the listener.
 */
package jp.co.weltalin.android.videoads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import app.ads.AdEventListener;

import app.videoad.DirectLpVideoAdView;
import app.videoad.VideoAdController;

import jp.co.weltalin.android.videoads.util.StringConstants;

public class YJVideoAdView extends RelativeLayout implements View.OnClickListener {
    protected Context context = null;
    private VideoAdController controller = null;

    public YJVideoAdView(final Context context) {
        super(context);
        this.controller = new DirectLpVideoAdView(this);
        controller.attachContext(context);
    }

    /**
     * Built by VideoAdLoader.load, which passes its ptv flag as uncacheable.
     */
    public YJVideoAdView(final Context context, Object adData, boolean uncacheable) {
        super(context);
        this.controller = new DirectLpVideoAdView(this, uncacheable);
        controller.attachContext(context);
        // On API 29 and above, force dark is turned off so the system does not recolour the ad's
        // content in dark theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
    }

    public void setLayout(float parentX, float parentY, int parentW, int parentH, int viewX, int viewY) {
        if (controller == null) {
            return;
        }
        controller.onViewabilityChanged(parentX, parentY, parentW, parentH, viewX, viewY);
    }

    public float computeSize(int parentW, int parentH, int viewW, int viewH) {
        if (controller == null) {
            return 0;
        }
        return controller.measureViewability(parentW, parentH, viewW, viewH);
    }

    public boolean isPlaying() {
        return controller != null && controller.isEndTrackingSent();
    }

    public boolean isFullscreen() {
        return controller != null && controller.isSkipTrackingSent();
    }

    public boolean isStopped() {
        if (controller == null) {
            return true;
        }
        return controller.isPlayerInactive();
    }

    public boolean isPlayerActive() {
        return controller != null && controller.isPlayerActive();
    }

    public boolean isExpanded() {
        return controller != null && controller.isDataValid();
    }

    /**
     * getAdId returns the controller's getAppId, while getKeyName and getManagementId return its
     * getAdId and getSlotId.
     */
    public String getAdId() {
        return controller == null ? StringConstants.nullString : controller.getAppId();
    }

    public int getDuration() {
        return controller == null ? -1 : controller.getDuration();
    }

    /**
     * VideoAdLoader.stopByKeyName compares its argument with this value to pick views to stop.
     */
    public String getKeyName() {
        return controller == null ? StringConstants.nullString : controller.getAdId();
    }

    public String getManagementId() {
        return controller == null ? StringConstants.nullString : controller.getSlotId();
    }

    public int getPosition() {
        return controller == null ? -1 : controller.getPosition();
    }

    public float getVisibleRatio() {
        return controller == null ? 0 : controller.getViewability();
    }

    public boolean isEnded() {
        return controller != null && controller.isDataLoaded();
    }

    public void pause() {
        if (controller == null) {
            return;
        }
        controller.onResume();
    }

    public void resume() {
        if (controller == null) {
            return;
        }
        controller.resumeAd();
    }

    /**
     * Package-private entry used by VideoAdLoader.load; requestAd reports through the callback,
     * which LoadCallback turns into main-thread runnables.
     */
    void start(final String appId, final String adId, final Object muted, final boolean autoplay, final boolean ptv, final VideoAdController.AdCallback listener) {
        if (controller == null) {
            return;
        }
        controller.requestAd(appId, adId, muted, autoplay, ptv, listener);
    }

    public void stop() {
        if (controller == null) {
            return;
        }
        controller.releaseAd();
    }

    /**
     * Returns true only when the view had a ViewGroup parent and was removed from it; no parent or
     * a non-ViewGroup parent returns false and leaves the view as is. Android throws when a view
     * that still has a parent is added to another ViewGroup, so the load runnables call this
     * before the listener gets the view.
     */
    boolean detachFromParent() {
        ViewParent parent = getParent();
        if (parent == null) {
            return false;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        } else {
            return false;
        }
        return true;
    }

    public boolean startFullscreen(Activity activity) {
        if (activity == null || controller == null) {
            return false;
        }
        return controller.launchFullscreen(activity);
    }

    /**
     * Calls releasePlayer, which differs from stop's releaseAd.
     */
    public void destroy() {
        if (controller == null) {
            return;
        }
        controller.releasePlayer();
    }

    @Override
    public void onClick(View v) {
        if (controller == null) {
            return;
        }
        controller.onReplayClick(v);
    }

    // The height follows the measured width at the ad's aspect ratio.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double ratio = controller != null ? controller.getAspectRatio(false) : 0.5625;
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        // Example: with a ratio of 0.5625, a width of 1080 gives 607.5, which the int cast
        // truncates to 607; 0.5625 is also the fallback when there is no controller.
        int h = (int) (w * ratio);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightSpec);
        // super.onMeasure measures the children against the exact height spec and records the
        // final size.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setListener(final AdEventListener listener) {
        if (controller == null) {
            return;
        }
        controller.setAdListener(listener);
    }
}
