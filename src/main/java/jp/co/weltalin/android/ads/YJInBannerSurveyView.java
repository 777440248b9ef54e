/*
 * Sizes itself to a fixed aspect ratio: height is width divided by a, truncated, so width 600 with
 * a = 2.5 gives 240. Children then get exact specs, since 1073741824 is MeasureSpec.EXACTLY.
 */
package jp.co.weltalin.android.ads;

import android.view.View;
import android.widget.FrameLayout;

public class YJInBannerSurveyView extends FrameLayout {
  public float a;

  @Override // android.view.View
  public void onMeasure(int i, int i2) {
    int size = View.MeasureSpec.getSize(i);
    int height = (int) (size / a);
    setMeasuredDimension(size, height);
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, 1073741824),
        View.MeasureSpec.makeMeasureSpec(height, 1073741824));
  }

  protected YJInBannerSurveyView() {
    super(null);
  }
}
