/*
 * Fullscreen activity that hosts a video ad and passes its lifecycle, window and player callbacks
 * to one presenter chosen by the intent's TYPE extra. launch checks its arguments and starts it
 * with the IDs as extras. onCreate picks a presenter for type 1, 4 or 7 and finishes otherwise, so
 * the forwarding callbacks check for a null presenter. Orientation is tracked so that, on API 33
 * and above, one focus loss within three seconds of an orientation change is kept from the
 * presenter.
 */
package jp.co.weltalin.android.videoads.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.videoad.instantlp.VideoAdController;
import app.videoad.instantlp.VideoAdInstantLpController;
import app.videoad.instantlp.VideoAdInstantLpController2;
import app.videoad.instantlp.VideoAdViewListener;

import video.player.VideoPlayerListener;

import jp.co.weltalin.android.videoads.VideoAdLoader;

import ads.log.ThreadUtils;

public class YJVideoAdActivity extends FragmentActivity implements VideoPlayerListener {
    private VideoAdViewListener presenter = null;

    /**
     * Stays -1 until onCreate records the current orientation; onConfigurationChanged treats -1 as
     * unknown and sets no flag.
     */
    private int orientation = -1;

    public boolean isNotInMultiWindowMode() {
        return !isInMultiWindowMode();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);

        if (presenter == null) {
            return;
        }
        presenter.onFullscreenChanged(isInMultiWindowMode);
    }

    /**
     * Set on an orientation change and cleared after 3000 ms by a worker-thread task, or earlier
     * by the first focus loss that follows.
     */
    private boolean orientationChanging = false;

    private void resetOrientationChanging() {
        orientationChanging = false;
    }

    /**
     * Returns false without starting anything for a null activity or ID, or a type other than 1, 4
     * or 7; startActivity throws ActivityNotFoundException when the activity cannot be resolved.
     */
    public static boolean launch(Activity activity, final String appId, final String adId, final String platformId, final int type) throws ActivityNotFoundException {
        if (activity == null) {
            return false;
        }
        if (adId == null || appId == null || platformId == null) {
            return false;
        }
        if (type != 1 && type != 4 && type != 7) {
            return false;
        }
        Intent intent = new Intent(activity, YJVideoAdActivity.class);
        // appId is stored under AD_ID, adId under MANAGEMENT_ID and platformId under KEY_NAME;
        // only TYPE is read in this class.
        intent.putExtra("AD_ID", appId);
        intent.putExtra("MANAGEMENT_ID", adId);
        intent.putExtra("KEY_NAME", platformId);
        intent.putExtra("TYPE", type);
        // If an instance is already at the top of the task, the intent goes to it instead of
        // creating a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        if (presenter == null) {
            return;
        }
        presenter.onStatusChanged(playWhenReady, playbackState);
    }

    @Override
    public void onError(Exception error) {
        if (presenter == null) {
            return;
        }
        presenter.onError(error);
    }

    @Override
    public void onEvent(int event) {
        if (presenter == null) {
            return;
        }
        presenter.onProgress(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (presenter == null) {
            return;
        }
        // Example: portrait recorded and newConfig landscape sets the flag and queues a reset 3000
        // ms later; the same orientation again sets nothing.
        if (orientation != -1 && orientation != newConfig.orientation) {
            orientationChanging = true;
            final Runnable runnable = this::resetOrientationChanging;
            ThreadUtils.postToWorkerDelayed(runnable, 3000);
        }
        orientation = newConfig.orientation;
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Outside multi-window mode, a recreation with saved state is finished rather than
        // restored, and it gets no presenter.
        if (isNotInMultiWindowMode() && savedInstanceState != null) {
            finish();
            return;
        }

        final Window w = getWindow();
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays while
        // VideoAdLoader.isRunning is true at creation.
        if (w != null && VideoAdLoader.isRunning()) {
            w.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        Intent intent = getIntent();
        final int type = intent.getIntExtra("TYPE", -1);

        switch (type) {
            case 1:
                this.presenter = new VideoAdController(this);
                break;
            case 4:
                this.presenter = new VideoAdInstantLpController(this);
                break;
            case 7:
                this.presenter = new VideoAdInstantLpController2(this);
                break;
            default:
                break;
        }

        if (presenter == null || type == -1) {
            finish();
            return;
        }

        // Recorded before presenter.onCreate so the first configuration change has a value to
        // compare against.
        orientation = getResources().getConfiguration().orientation;

        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the framework's own destroy steps run.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter == null) {
            return;
        }
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter == null) {
            return;
        }
        presenter.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (presenter == null) {
            return;
        }
        // On API level 33 and above, a focus loss right after an orientation change is ignored once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && orientationChanging && !hasFocus) {
            // Clearing the flag here means only the first focus loss is skipped; later ones within
            // the three seconds reach the presenter.
            orientationChanging = false;
            return;
        }
        presenter.onWindowFocusChanged(hasFocus);
    }
}
