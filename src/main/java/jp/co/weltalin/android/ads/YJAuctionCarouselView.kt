/*
 * A FrameLayout hosting a carousel RecyclerView inside a content LinearLayout, with an optional
 * title and icon. While a gesture is judged, it may ask ancestors to stop intercepting once a drag
 * proves mostly horizontal. The interception decision itself is left to FrameLayout.
 * setColorPalette keeps its own copy of the palette and applies the background, title colour and
 * dark-theme state. setTitleColor recolours one laid-out card. recyclerView and contentView must
 * be assigned before either setter runs.
 */
package jp.co.weltalin.android.ads

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.ads.carousel.CarouselItemLayout
import palette.ColorPalette

internal class YJAuctionCarouselView(context: Context) : FrameLayout(context) {
    internal lateinit var recyclerView: RecyclerView
    internal lateinit var contentView: LinearLayout
    internal lateinit var colorPalette: ColorPalette
    internal var titleView: TextView? = null
    internal var iconView: YJIIconInlineView? = null

    /**
     * Minimum movement in pixels before a move counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f

    var cardDataList: List<Any>? = null
        private set

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                val distance = Math.sqrt(
                    ((x - downX) * (x - downX) + (y - downY) * (y - downY)).toDouble()
                )
                // atan2 yields -180..180 degrees and abs folds this to 0..180, so below 45 or
                // above 135 means horizontal travel dominates. For example, dx=10 and dy=3 gives
                // about 16.7 degrees.
                val degree =
                    Math.abs(Math.toDegrees(Math.atan2((y - downY).toDouble(), (x - downX).toDouble())))
                // Keep mostly horizontal drags from being taken over by the parent
                if (distance >= touchSlop && (degree < 45 || 135 < degree)) requestDisallowInterceptTouchEvent(true)
            }
        }
        // Interception stays with FrameLayout, so children still receive the gesture.
        return super.onInterceptTouchEvent(event)
    }

    fun setColorPalette(palette: ColorPalette) {
        // The stored copy is what later dark-theme updates read.
        this.colorPalette = ColorPalette(
            backgroundColor = palette.backgroundColor,
            textColor = palette.textColor,
            iconColor = palette.iconColor,
            highlightColor = palette.highlightColor,
            titleColor = palette.titleColor,
            isDarkTheme = palette.isDarkTheme,
            gradientColors = palette.gradientColors
        )
        contentView.setBackgroundColor(palette.backgroundColor)
        titleView?.setTextColor(palette.titleColor)
        iconView?.updateDarkTheme(this.colorPalette.isDarkTheme)
    }

    fun setTitleColor(position: Int, @ColorInt titleColor: Int) {
        // The view holder is null for positions not currently laid out, and the as? cast turns
        // that null into a no-op.
        recyclerView.findViewHolderForLayoutPosition(position)?.itemView.let { layout ->
            (layout as? CarouselItemLayout)?.textView?.setTextColor(titleColor)
        }
    }

    companion object
}
