/*
 * Declares the abstract ad-playing PlayerView; every subclass must accept an ad, which may be
 * null, together with a flag for hiding the player controls.
 */
package jp.co.weltalin.gyao.foundation.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import jp.co.weltalin.gyao.foundation.value.Vast;

/**
 * 広告動画再生用PlayerViewのスーパークラス。
 */
public abstract class AdBasePlayerView extends PlayerView {
    public AdBasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 広告を設定する。
     */
    public abstract void setAd(@Nullable Vast.Ad ad, boolean hideControls);
}
