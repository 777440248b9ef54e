package jp.co.weltalin.android.ymlv.player.content.common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * コンテントプレイヤー View Controller abstract クラス
 *
 */
public abstract class ContentPlayerViewController extends FrameLayout {

    /**
     * フルスクリーン化リスナ
     */
    public interface OnScaleListener {

        /**
         * フルスクリーン化のクリック
         * @param tag クリックされた View
         */
        void onClick(View tag);
    }

    /**
     * Viewの状態更新リスナ
     */
    public interface OnUpdateListener {

        /**
         * Viewの状態更新のイベント
         * @return 成否
         */
        boolean onUpdate();
    }

    /**
     * コンストラクタ
     * @param context Context
     */
    public ContentPlayerViewController(@NonNull Context context) {
        // Only the programmatic constructor exists, so subclasses cannot be inflated from XML
        // layouts, which require a Context and AttributeSet constructor. This base adds only the
        // FrameLayout root and the two listener interfaces. Subclasses supply the error, thumbnail
        // and control views, plus separate back buttons for content, ad, thumbnail and error
        // states and separate scale buttons for content and ads.
        super(context);
    }

    /**
     *  エラーViewを表示します。
     */
    public abstract void showError();
    /**
     *  エラーViewを非表示にします。
     */
    public abstract void hideError();
    /**
     * サムネイルを表示します。
     */
    public abstract void showThumbnail();
    /**
     * コントローラーを表示します。
     */
    public abstract void showControls();
    /**
     * コントローラーを非表示にします。
     */
    public abstract void hideControls();
    /**
     * コントローラーの表示状態を設定します。
     * @param visible 表示の有無
     */
    public abstract void setControlsVisible(boolean visible);

    /**
     * @return 広告再生中の場合 true, それ以外は false
     */
    public abstract boolean isInAdMode();
    /**
     * @return フルスクリーンの場合 true, それ以外は false
     */
    public abstract boolean isFullScreen();
    /**
     * @return エラーの場合 true, 正常な場合は false
     */
    public abstract boolean isInErrorState();
    /**
     * フルスクリーン設定の変更
     * @param listener {@link OnScaleListener}
     */
    public abstract void setOnScaleListener(OnScaleListener listener);
    /**
     * {@link OnUpdateListener} View の更新の変更
     * @param listener {@link OnUpdateListener}
     */
    public abstract void setOnUpdateListener(OnUpdateListener listener);

    /**
     * @return フルスクリーンボタンを取得
     */
    public abstract View getScaleButton();
    /**
     * @return コンテンツ再生時の戻るボタンを取得
     */
    public abstract View getBackButton();
    /**
     * @return 広告再生時の戻るボタンを取得
     */
    public abstract View getAdBackButton();
    /**
     * @return サムネイル表示時の戻るボタンを取得
     */
    public abstract View getThumbnailBackButton();
    /**
     * @return 広告再生時のフルスクリーンボタンを取得
     */
    public abstract View getAdScaleButton();
    /**
     * @return エラー時の戻るボタンを取得
     */
    public abstract View getErrorBackButton();
}
