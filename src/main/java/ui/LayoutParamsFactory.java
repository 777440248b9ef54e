/*
 * Supplies RelativeLayout parameters that wrap content in both directions; each call builds a new
 * object that the caller may change.
 */
package ui;

import android.widget.RelativeLayout;

/**
 * レイアウトのファクトリ
 */
public final class LayoutParamsFactory {

    /**
     * 自身のサイズに合わせるレイアウト
     *
     * @return レイアウトパラメータ
     */
    public static RelativeLayout.LayoutParams createWrapLayoutParams() {
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
    }

}
