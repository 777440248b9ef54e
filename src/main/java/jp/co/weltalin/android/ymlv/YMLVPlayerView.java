/*
 * Abstract base for a player view: a FrameLayout that keeps the ContentParams it was created with
 * and leaves playback, sizing, volume, listener and info reporting to subclasses.
 * getDefaultPlayerViewInfoData gives subclasses a ready PlayerViewInfo built from those params,
 * with placeholders when the params are null.
 */
package jp.co.weltalin.android.ymlv;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.PlaybackListener;
import player.ContentParams;
import player.PlayerViewInfo;

public abstract class YMLVPlayerView extends FrameLayout {
    /**
     * コンテントのアスペクト比
     */
    public interface AspectRatio {
    }

    // 動画指定のコンストラクタ
    public YMLVPlayerView(@NonNull Context context, @NonNull ContentParams info) {
        super(context);
        // The frame's drawable state, such as pressed or focused, follows its children.
        setAddStatesFromChildren(true);
        this.info = info;
    }

    /**
     * Set by the constructor; getDefaultPlayerViewInfoData still handles a null value.
     */
    protected ContentParams info;

    /**
     * 動画サイズをリサイズする
     *
     * @param scaleX  倍率
     * @param scaleY  倍率
     * @param pivotX  x座標
     * @param pivotY  y座標
     * @param centerX x座標
     * @param centerY y座標
     */
    abstract public void layout(final float scaleX, final float scaleY, final int pivotX, final int pivotY, final int centerX, final int centerY);

    /**
     * 動画の再生
     */
    abstract public void play();

    /**
     * 動画の停止
     */
    abstract public void stop();

    /**
     * プレイヤーの準備状態を返却する。
     *
     * @return プレイヤーの準備が完了している場合にtrueを返却する。
     */
    abstract public boolean isReady();

    abstract public void reset();

    abstract public void release2();

    /**
     * プレイヤー音量を設定する
     *
     * @param volume 音量
     */
    abstract public boolean setVolume(float volume);

    /**
     * プレイヤーのアスペクト比を返す。
     */
    @Nullable
    abstract public AspectRatio getAspectRatio();

    /**
     * プレイヤーのステータスイベントを通知するリスナーを登録する。
     *
     * @param listener リスナー
     */
    abstract public void setOnPlayerViewListener(@Nullable PlaybackListener listener);

    /**
     * 動画の情報を返す。
     *
     * @return 動画の情報
     */
    @NonNull
    abstract public PlayerViewInfo getPlayerViewInfo();

    @NonNull
    protected PlayerViewInfo getDefaultPlayerViewInfoData() {
        PlayerViewInfo info;
        // Type, ids and custom data come from info; the other arguments are fixed at 0, 0, true,
        // false, false and true.
        if (this.info != null) {
            info = new PlayerViewInfo(this.info.playerType, this.info.contentId, this.info.contentSubId, 0, 0, true, false, false, true, this.info.customData);
        } else {
            // Without info, type -1 and empty strings are used.
            info = new PlayerViewInfo(-1, "", "", 0, 0, true, false, false, true, "");
        }
        return info;
    }
}
