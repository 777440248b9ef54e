/*
 * LinearLayout subclass that holds a public TextView field and returns it from a getter; nothing
 * here assigns it, so it stays null until other code sets it.
 */
package jp.co.weltalin.android.ads.carousel;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class CarouselItemLayout extends LinearLayout {

  /** テキスト */
  public TextView textView;

  /**
   * テキストを返す。
   *
   * @return TextView テキスト
   */
  public final TextView getTextView() {
    return textView;
  }

  protected CarouselItemLayout() {
    super(null);
  }
}
