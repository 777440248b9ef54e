/*
 * Full-screen player screen that borrows the controller view of an existing player, found through
 * ContentUtils from the type, id and keyname extras that launch() sets. onCreate moves that
 * controller into this activity's layout. Configuration changes then switch system bars, controls
 * and back buttons between portrait, where they are shown, and landscape, where they are hidden. A
 * sensor listener releases an orientation lock set by the scaling button once the device actually
 * turns that way. Window focus drives a one-time resume and pausing to a thumbnail, and the player
 * is released when the activity finishes.
 */
package jp.co.weltalin.android.ymlv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.ymlv.player.content.common.ContentPlayerViewController;
import player.ContentIdentity;
import app.player2.PlayerControllerProvider;
import player.ContentUtils;

public class YMLVPlayerActivity extends Activity implements View.OnClickListener, ContentPlayerViewController.OnScaleListener, ContentPlayerViewController.OnUpdateListener {

    /**
     * Controller view taken from playerView; null until setupController succeeds.
     */
    private ContentPlayerViewController controller;
    private PlayerControllerProvider playerView;

    private View backButton;
    private View adBackButton;

    // 一度だけプレイヤーの表示状態を更新するためのフラグ
    private boolean needsResume = true;

    private Handler handler = new Handler(Looper.getMainLooper());
    private OrientationEventListener orientationListener;
    /**
     * Last recorded Configuration.orientation, where -1 means none has been recorded yet.
     */
    private int lastOrientation = -1;
    /**
     * Set for 3 seconds after a real rotation. On Android 13 and later it makes
     * onWindowFocusChanged ignore one focus loss.
     */
    private boolean orientationChanging;

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // The ad scale button is hidden in multi-window mode, so its visibility is checked again
        // whenever that mode changes.
        updateAdScaleButton();
    }

    private void showStatusBar(@NonNull Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideStatusBar(@NonNull Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideScaleButton() {
        View button = controller.getScaleButton();
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when the player has no controller, and onCreate then finishes the activity.
     */
    private boolean setupController() {
        controller = playerView.getController();
        if (controller == null) {
            return false;
        }
        controller.setOnScaleListener(this);
        controller.setOnUpdateListener(this);
        ViewParent parent = controller.getParent();
        // A view can have only one parent, and addView throws for a view that is still attached
        // elsewhere, so the controller is detached first.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(controller);
        }
        playerLayout.removeAllViews();
        playerLayout.addView(controller);
        controller.showControls();
        // Controls are visible only in portrait.
        controller.setControlsVisible(isPortrait(getResources().getConfiguration()));
        updateBackButtons();
        updateAdScaleButton();
        hideScaleButton();
        return true;
    }

    private void clearOrientationChanging() {
        orientationChanging = false;
    }

    private void reattachController() {
        if (this.isFinishing()) {
            return;
        }
        if (controller != null && playerLayout != null) {
            // Removing and re-adding the same controller makes it lay out again in the current
            // layout.
            playerLayout.removeView(controller);
            playerLayout.addView(controller);
        }
    }

    private void resumePlayer() {
        // Runs at most once per activity, because the flag is cleared only after a controller was
        // present.
        if (!needsResume) {
            return;
        }
        if (this.isFinishing()) {
            return;
        }
        if (controller != null) {
            // In ad mode the error view is shown, otherwise it is hidden.
            if (controller.isInAdMode()) {
                controller.showError();
            } else {
                controller.hideError();
            }
            needsResume = false;
        }
    }

    private void pausePlayer() {
        if (controller == null) {
            return;
        }
        if (controller.isInErrorState() || controller.isFullScreen()) {
            controller.showThumbnail();
        }
    }

    private void scheduleResume() {
        // Posted to the main looper, so it runs after the current focus callback has returned.
        handler.post(() -> resumePlayer());
    }

    private void updateAdScaleButton() {
        // マルチウィンドウモードの場合は非表示にする
        View button = controller.getAdScaleButton();
        if (button != null) {
            button.setVisibility(isInMultiWindowMode() ? View.GONE : View.VISIBLE);
        }
    }

    private void updateBackButtons() {
        backButton = controller.getBackButton();
        adBackButton = controller.getAdBackButton();
        View errorButton = controller.getErrorBackButton();
        View thumbnailButton = controller.getThumbnailBackButton();
        if (backButton != null) {
            backButton.setOnClickListener(this);
            if (isPortrait(getResources().getConfiguration())) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
        if (adBackButton != null) {
            adBackButton.setOnClickListener(this);
            if (isPortrait(getResources().getConfiguration())) {
                adBackButton.setVisibility(View.VISIBLE);
            } else {
                adBackButton.setVisibility(View.GONE);
            }
        }
        if (errorButton != null) {
            errorButton.setOnClickListener(this);
            if (isPortrait(getResources().getConfiguration())) {
                errorButton.setVisibility(View.VISIBLE);
            } else {
                errorButton.setVisibility(View.GONE);
            }
        }
        if (thumbnailButton != null) {
            thumbnailButton.setOnClickListener(this);
            if (isPortrait(getResources().getConfiguration())) {
                thumbnailButton.setVisibility(View.VISIBLE);
            } else {
                thumbnailButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * From API 30 the WindowInsetsController shows or hides all system bars; older versions only
     * toggle FLAG_FULLSCREEN. Portrait shows the bars and landscape hides them.
     */
    private void updateSystemBars(@NonNull Configuration configuration) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller == null) {
                return;
            }
            if (isPortrait(configuration)) {
                controller.show(WindowInsets.Type.systemBars());
            } else {
                controller.hide(WindowInsets.Type.systemBars());
            }
        } else {
            if (isPortrait(configuration)) {
                showStatusBar(window);
            } else {
                hideStatusBar(window);
            }
        }
    }

    /**
     * Null until onCreate finds the layout. getPlayerLayout exposes it to posted runnables.
     */
    @Nullable
    private RelativeLayout playerLayout = null;

    /**
     * フルスクリーン表示のActivityを開く。
     *
     * @param activity {@link Activity}
     * @return 起動の成功/失敗
     */
    static public boolean launch(@NonNull final Activity activity, @NonNull final ContentIdentity id, final boolean secure) throws ActivityNotFoundException {
        // onCreate reads these extras back; a missing type becomes -1 there.
        Intent intent = new Intent(activity, YMLVPlayerActivity.class);
        intent.putExtra("type", id.playerType);
        intent.putExtra("id", id.contentId);
        intent.putExtra("keyname", id.contentSubId);
        intent.putExtra("secure", secure);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // onCreate clears this again by setting null.
        ContentUtils.setPendingContent(id);
        return true;
    }

    private void applyOrientationLock(int orientation) {
        // 向きが固定されている場合、端末の向きが固定した向きに近づいたら固定を解除する
        int current = getRequestedOrientation();
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, meaning no lock is set and there is nothing to
        // release.
        if (-1 == current) {
            return;
        }

        // Example with a landscape lock: at 90 degrees isToLandscape is true and the lock is
        // released, but at 10 degrees it stays. With a portrait lock the lock stays from 20 to 160
        // and from 200 to 340 degrees, and is released at 5 or 180.
        final boolean isToLandscape = (70 < orientation && orientation < 290);
        final boolean isToReversedPortrait = (199 < orientation && orientation < 341);
        final boolean isToReversedLandscape = (19 < orientation && orientation < 161);

        // 横画面固定中で端末がまだ横向きに回っていなければ固定を維持する
        if (current == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE && !isToLandscape) {
            return;
        }

        // 縦画面固定中で端末が横向きのままなら固定を維持する
        if (current == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT && (isToReversedPortrait || isToReversedLandscape)) {
            return;
        }

        // Releasing the lock returns rotation to the sensor and the user's rotation setting.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    boolean isPortrait(Configuration configuration) {
        if (configuration == null) {
            return false;
        }
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ymlv_ad_fullscreen_scaling_button) {
            // Locks the screen to the opposite of the current orientation. applyOrientationLock
            // releases this lock later, once the device has been turned to match.
            int orientation = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            setRequestedOrientation(orientation);
        } else if (view.getId() == R.id.ymlv_fullscreen_back_button ||
                view.getId() == R.id.ymlv_ad_fullscreen_back_button) {
            if (this.isFinishing()) {
                return;
            }
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateSystemBars(configuration);
        if (controller == null) {
            return;
        }
        // Only a change away from a known, different orientation counts as a rotation.
        if (lastOrientation != -1 && lastOrientation != configuration.orientation) {
            orientationChanging = true;
            // Cleared after 3000 ms if no focus loss has used it up first.
            handler.postDelayed(() -> this.clearOrientationChanging(), 3000L);
        }
        lastOrientation = configuration.orientation;
        controller.setControlsVisible(isPortrait(configuration));
        updateBackButtons();
        // コントローラービューを再追加して表示を更新する
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (YMLVPlayerActivity.this.isFinishing()) {
                    return;
                }
                if (getController(YMLVPlayerActivity.this) != null && getPlayerLayout(YMLVPlayerActivity.this) != null) {
                    getPlayerLayout(YMLVPlayerActivity.this).removeView(getController(YMLVPlayerActivity.this));
                    getPlayerLayout(YMLVPlayerActivity.this).addView(getController(YMLVPlayerActivity.this));
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 表示種別と再生対象IDを渡してもらい、動画を再生できるようにする
        // なければfinish()

        ContentUtils.setPendingContent(null);
        Intent opt = getIntent();

        // スクリーンショット対応
        Window w = getWindow();
        // With the secure extra, FLAG_SECURE keeps the window out of screenshots.
        if (w != null && opt.getBooleanExtra("secure", false)) {
            w.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        ContentIdentity id = new ContentIdentity(opt.getIntExtra("type", -1), opt.getStringExtra("id"), opt.getStringExtra("keyname"));
        YMLVPlayerView view = ContentUtils.getPlayerView(id);
        // Only views that also provide a controller can be shown here; any other view makes the
        // activity close before a layout is set.
        if (view instanceof PlayerControllerProvider) {
            playerView = (PlayerControllerProvider) view;
        } else {
            finish();
            return;
        }

        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ymlv_player_activity);
        updateSystemBars(getResources().getConfiguration());
        playerLayout = findViewById(R.id.ymlv_fullscreen_activity_player_layout);
        if (!setupController()) {
            finish();
            return;
        }
        // Created here, but only enabled in onResume when auto-rotate is on.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                applyOrientation(YMLVPlayerActivity.this, orientation);
            }
        };
        lastOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Does nothing if onPause already released the player, because the layout is empty by
        // then.
        releasePlayer();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // 終了中の場合はプレイヤーを解放する
        if (this.isFinishing()) {
            releasePlayer();
            return;
        }
        pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int result = 0;
        try {
            // Reads the auto-rotate setting, where 1 means on. If the setting is missing, result
            // stays 0 and the listener is not enabled.
            result = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (orientationListener != null && result == 1) {
            orientationListener.enable();
        }
        // Posted so that the controller is re-added after the resume has finished.
        handler.post(() -> reattachController());
    }

    @Override
    public boolean onUpdate() {
        updateBackButtons();
        updateAdScaleButton();
        hideScaleButton();
        // Tells the controller whether this window currently has focus.
        return this.hasWindowFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.isFinishing()) {
            return;
        }
        // Only the first focus loss within the rotation window is skipped; it clears the flag so
        // that later losses pause as usual.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU && orientationChanging && !hasFocus) {
            // Android 13 以上では画面回転直後のフォーカス喪失を一度だけ無視する
            orientationChanging = false;
            return;
        }
        if (hasFocus) {
            scheduleResume();
        } else {
            pausePlayer();
        }
    }

    void releasePlayer() {
        // The child-count check makes a second call do nothing, since the first call removes all
        // views.
        if (playerLayout != null && playerLayout.getChildCount() > 0) {
            playerLayout.removeAllViews();
            if (controller != null) {
                controller.setOnScaleListener(null);
                controller.setOnUpdateListener(null);
                controller.hideControls();
            }
            if (playerView != null) {
                playerView.release();
            }
            if (backButton != null) {
                backButton.setOnClickListener(null);
            }
            if (adBackButton != null) {
                adBackButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Static accessors let the posted runnable and the orientation listener reach private state.
     */
    static RelativeLayout getPlayerLayout(YMLVPlayerActivity activity) {
        return activity.playerLayout;
    }

    static ContentPlayerViewController getController(YMLVPlayerActivity activity) {
        return activity.controller;
    }

    static void applyOrientation(YMLVPlayerActivity activity, final int orientation) {
        activity.applyOrientationLock(orientation);
    }

}
