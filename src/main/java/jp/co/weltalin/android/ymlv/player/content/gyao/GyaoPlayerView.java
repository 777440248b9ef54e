/*
 * Player view that hands almost every operation to one GyaoPlayerViewController, which is also its
 * only child view. Until setGyaoPlayerView supplies a controller, the delegating methods do
 * nothing or return a fallback: false, null or the default info data. setGyaoPlayerView and
 * attachPlayerView both clear the children before adding the controller. getController also
 * removes the controller from this view before returning it, so it can be placed in another
 * parent.
 */
package jp.co.weltalin.android.ymlv.player.content.gyao;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import jp.co.weltalin.android.ymlv.YMLVPlayerView;
import jp.co.weltalin.android.ymlv.data.PlayerViewData;
import player.PlayerViewInfo;
import jp.co.weltalin.android.ymlv.listener.OnPlayerViewListener;
import jp.co.weltalin.android.ymlv.player.content.common.ContentPlayerView;
import jp.co.weltalin.android.ymlv.player.content.common.ContentPlayerViewController;

/**
 * GYAOの動画プレイヤーです。
 */
@SuppressLint("ViewConstructor")
@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public class GyaoPlayerView extends YMLVPlayerView implements ContentPlayerView {

    /**
     * Null until setGyaoPlayerView is called; every delegating method checks it first.
     */
    @Nullable
    private GyaoPlayerViewController controller = null;

    public GyaoPlayerView(@NonNull Context context, @NonNull PlayerViewData playerViewInfoData) {
        super(context, playerViewInfoData);
    }

    /**
     * フルスクリーン状態によらずプレイヤービューに必要な子ビューをセットする。
     * この関数が呼ばれた際に、プレイヤービューの子ビューは破棄して必要な子ビューだけを新しくセットする。
     */
    @Override
    public void attachPlayerView() {
        if (controller == null) {
            return;
        }
        // Viewの差し替え処理
        if (getChildCount() > 0) {
            // Clearing first matters because addView throws when the child still has a parent, and
            // the controller may still be a child here.
            removeAllViews();
        }
        controller.setStoppedByFullScreen(!isFullScreen());
        addView(controller);
    }

    /**
     * 状態に合わせて広告などの表示状態を変更する。
     *
     * @param watchableRatio  表示割合
     * @param watchableHeight 表示されている高さ
     * @param watchableLeft   画面内にあるプレイヤービューの左位置
     * @param watchableTop    画面内にあるプレイヤービューの上位置
     * @param screenWidth     端末の横幅
     * @param screenHeight    端末の縦幅
     */
    @Override
    public void updatePlayerVisibility(float watchableRatio, float watchableHeight, int screenWidth,
                  int screenHeight, int watchableLeft, int watchableTop) {
        if (controller == null) {
            return;
        }
        // Forwarded unchanged, in the order of this method's parameters.
        controller.updateVisibility(watchableRatio, watchableHeight, screenWidth
                , screenHeight, watchableLeft, watchableTop);
    }

    /**
     * Adや一時停止中の場合にtrue
     *
     * @return 上記の状態の場合はtrue、それ以外はfalse
     */
    @Override
    public boolean isAdOrPaused() {
        if (controller == null) {
            return false;
        }
        return controller.isAdOrPaused();
    }

    /**
     * 再度再生できる状態の場合にtrue
     *
     * @return 再生できる場合はtrue
     */
    @Override
    public boolean isPlayable() {
        if (controller == null) {
            return false;
        }
        // Playable means the controller has not reported that playback ended; without a controller
        // the answer is false.
        return !controller.isPlaybackEnded();
    }

    /**
     * 画面全体からのプレイヤービューの見え方を調整する。
     *
     * @param visibleRatio プレイヤービューの可視領域の割合
     * @return 基準を満たした場合はtrue、そうでない場合はfalse
     */
    @Override
    public boolean checkVisibleRatio(float visibleRatio) {
        // Size and position are passed as zero, and only the ratio is supplied.
        return adjustZoom(visibleRatio, 0, 0, 0, 0);
    }

    @Override
    public void cleanupPlayer() {
        if (controller == null) {
            return;
        }
        controller.onDetachedFromWindowCleanup();
    }

    @Override
    public void refresh() {
        if (controller == null) {
            return;
        }
        controller.refreshPlayerView();
    }

    @Override
    @Nullable
    public ContentPlayerViewController getController() {
        if (controller == null) {
            return null;
        }
        // The controller is detached from this view before being handed out, so the caller can add
        // it elsewhere; attachPlayerView adds it back.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        return controller;
    }

    /**
     * 動画プレイヤーの情報を返します。
     *
     * @return 情報
     */
    @NonNull
    @Override
    public PlayerViewInfo getPlayerViewInfo() {
        if (controller == null) {
            return getDefaultPlayerViewInfoData();
        }
        PlayerViewInfo data = controller.getPlayerViewInfo();
        // Falls back to the default info data both when there is no controller and when the
        // controller returns null, so the result is never null.
        if (data == null) {
            data = getDefaultPlayerViewInfoData();
        }
        return data;
    }

    /**
     * プレイヤーをポーズする。
     */
    @Override
    public void pause() {
        if (controller == null) {
            return;
        }
        controller.pausePlayback();
    }

    /**
     * すべての状態をクリーンアップする。
     */
    @Override
    public void release() {
        if (controller == null) {
            return;
        }
        // Releases the controller's views but keeps the reference, so later calls still reach the
        // same controller.
        controller.releaseAllViews();
    }

    /**
     * プレイヤーを停止する
     */
    @Override
    public void stop() {
        if (controller == null) {
            return;
        }
        controller.stopPlayer();
    }

    /**
     * 動画のタイトルをセットする。
     *
     * @param title 動画タイトル
     */
    @Override
    public void setPlayerTitle(@NonNull String title) {
        if (controller == null) {
            return;
        }
        controller.setPlayerTitle(title);
    }

    /**
     * 動画ラベルをセットする。
     *
     * @param label 動画ラベル
     */
    @Override
    public void setPlayerLabel(@Nullable String label) {
        if (controller == null) {
            return;
        }
        controller.setPlayerLabel(label);
    }

    /**
     * フルスクリーン再生かどうかを返す
     *
     * @return フルスクリーン再生の可否
     */
    public boolean isFullScreen() {
        if (controller == null) {
            return false;
        }
        return controller.isFullScreen();
    }

    /**
     * コントロールパネルの表示状態/広告の表示状態を調整する
     *
     * @param visibleRatio プレイヤービューの可視領域の割合
     * @param height       プレイヤーの縦幅
     * @param width        プレイヤーの横幅
     * @param left         画面全体基準でのプレイヤー左端の相対位置
     * @param top          画面全体基準でのプレイヤー上端の相対位置
     */
    public boolean adjustZoom(float visibleRatio,
                       int height,
                       int width,
                       int left,
                       int top) {
        if (controller == null) {
            return false;
        }
        // Returns the controller's verdict, or false when no controller is set.
        return controller.isVisibleEnough(visibleRatio, height, width, left, top);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (controller == null) {
            return;
        }
        // Leaving the window pauses playback once the base detach handling is done.
        controller.pausePlayback();
    }

    /**
     * プレイヤーで使用するビューをセットする。
     *
     * @param playerView プレイヤーで使用するビュー
     */
    public void setGyaoPlayerView(@NonNull GyaoPlayerViewController playerView) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // 既に初期化済みの場合は破棄する必要がある
        if (controller != null) {
            controller.releaseAllViews();
            controller = null;
        }

        controller = playerView;
        addView(controller);
    }

    /**
     * 動画プレイヤーにリスナーをセットする。
     *
     * @param playerViewListener プレイヤーからのリスナー
     */
    @Override
    public void setOnPlayerViewListener(@Nullable OnPlayerViewListener playerViewListener) {
        // Without a controller the listener is dropped, not stored for a later controller; the
        // same holds for the page name and the button visibility below.
        if (controller == null) {
            return;
        }
        controller.setOnPlayerViewListener(playerViewListener);
    }

    /**
     * ページ名を設定する。
     *
     * @param pageName ページ名
     */
    @Override
    public void setPageName(@Nullable String pageName) {
        if (controller == null) {
            return;
        }
        controller.setPageName(pageName);
    }

    /**
     * 動画の巻き戻しボタンと早送りボタンの表示/非表示を切り替える。
     *
     * @param isVisible 表示する場合はtrue
     */
    @Override
    public void setRewindForwardButtonVisibility(boolean isVisible) {
        if (controller == null) {
            return;
        }
        controller.setRewindForwardButtonVisibility(isVisible);
    }
}
