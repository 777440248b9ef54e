/*
 * AppCompatImageView that records when a bitmap has been set and fades it in over 100 ms each
 * time. A public callback field starts as an empty anonymous AdBaseView subclass, so it is
 * non-null from construction.
 */
package jp.co.weltalin.android.ads.ui.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import adview.AdBaseView;

/**
 * ImageView の拡張クラスです。
 */
public class CarouselImageView extends AppCompatImageView {

    public AdBaseView callback = new AdBaseView(){};
    /** ビットマップ設定済みかどうか */
    public Boolean hasBitmap = false;
    public Boolean initialBitmapState = false;

    /**
     * CarouselImageViewコンストラクタです。
     *
     * @param context 親コンテナのコンテキスト情報
     */
    public CarouselImageView(final Context context) {
        super(context);
    }

    /**
     * ImageViewへの画像設定を行います。
     *
     * <p>画像の設定とともに若干のアニメーションを添えるためこのオーバーライドを行っています。</p>
     *
     * @param bm ImageViewへの設定を試みる{@link Bitmap}インスタンス
     */
    @Override
    public void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);
        // Set after the super call and even when bm is null, so it marks that a call happened, not
        // that an image is showing.
        hasBitmap = true;
        // Opacity runs from 0 to 1 on every call, so each new bitmap starts fully transparent.
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(100);
        this.startAnimation(alphaAnimation);
    }
}
