/*
 * Sizes itself and every child to one box whose height-to-width ratio is aspectRatio, either
 * fitting inside the space the parent offers or covering it, depending on scaleType. Changing
 * either property triggers a new layout pass. During measuring, shouldFitByHeight decides which
 * offered dimension is kept, and the other one is derived from the ratio.
 */
package jp.co.weltalin.android.yvp.player.view

import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.yvp.player.YvpPlayer

/**
 * アスペクト比とScaleTypeに従って子Viewのサイズを決めるレイアウト
 */
open class YvpPlayerLayout(context: Context) : FrameLayout(context) {

  // レイアウトのアスペクト比 (高さ / 幅)
  // デフォルト値は 16:9
  internal var aspectRatio = computeAspectRatio(16f, 9f)
    set(value) {
      // The layout is requested again only when the value really changes, so assigning the same
      // ratio costs no extra measure pass.
      if (field != value) {
        field = value
        requestLayout()
      }
    }

  // デフォルトはFIT_CENTER
  internal var scaleType = YvpPlayer.ScaleType.FIT_CENTER
    set(value) {
      if (field != value) {
        field = value
        requestLayout()
      }
    }

  /**
   * 幅と高さからアスペクト比 (高さ / 幅) を求める
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
  fun computeAspectRatio(x: Float, y: Float): Float {
    // The ratio is height over width, so computeAspectRatio(16f, 9f) gives 0.5625; in float math
    // an x of 0 gives Infinity or NaN rather than throwing.
    return y / x
  }

  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  fun shouldFitByHeight(width: Int, height: Int): Boolean {
    // For example, with width 1080, height 500 and ratio 0.5625, the expected height is 607.
    // FIT_CENTER then fits by height because 607 > 500, while any other scale type fits by width
    // and overflows the height so that the box covers.
    val expectedHeight = (aspectRatio * width).toInt()
    return when (scaleType) {
      // ScaleType.FIT_CENTER と等価
      YvpPlayer.ScaleType.FIT_CENTER -> expectedHeight > height
      // ScaleType.CENTER_CROP と等価
      else -> expectedHeight < height
    }
  }

  // ScaleType.FIT_CENTER や ScaleType.CENTER_CROP と同じ計算でサイズを決定する
  @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The spec modes are ignored and the sizes are used as given, whatever their mode.
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    val heightSize = MeasureSpec.getSize(heightMeasureSpec)

    val newWidthSize: Int
    val newHeightSize: Int

    if (shouldFitByHeight(widthSize, heightSize)) {
      // inverse aspect ratio to switch focused height
      newWidthSize = (heightSize / aspectRatio).toInt()
      newHeightSize = heightSize
    } else {
      newWidthSize = widthSize
      newHeightSize = (aspectRatio * widthSize).toInt()
    }
    val newWidthSpec = MeasureSpec.makeMeasureSpec(newWidthSize, MeasureSpec.EXACTLY)
    val newHeightSpec = MeasureSpec.makeMeasureSpec(newHeightSize, MeasureSpec.EXACTLY)

    val childCount = childCount
    // Every child gets the same EXACTLY specs, so all children fill the computed box.
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      child.measure(newWidthSpec, newHeightSpec)
    }

    setMeasuredDimensionInternal(newWidthSpec, newHeightSpec)
  }

  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  internal fun setMeasuredDimensionInternal(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
  }
}
