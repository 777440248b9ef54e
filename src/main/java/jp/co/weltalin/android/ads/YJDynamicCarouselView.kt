/*
 * A FrameLayout wrapping a RecyclerView-based carousel in a content LinearLayout, plus an optional
 * title and icon. Touch interception records the down point on each gesture. On each move beyond
 * touch slop whose angle is within 45 degrees of horizontal, it tells ancestors not to intercept,
 * so horizontal swipes reach the carousel. setColorPalette copies the DynamicColorPalette and
 * pushes its background, title colour and dark-theme flag to the views. setTitleColor recolours a
 * single visible card. The lateinit views need assigning before these setters run.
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
import jp.co.weltalin.android.ads.dynamic.DynamicCarouselLayout
import palette.DynamicColorPalette

internal class YJDynamicCarouselView(context: Context) : FrameLayout(context) {
    internal lateinit var recyclerView: RecyclerView
    internal lateinit var contentView: LinearLayout
    internal lateinit var colorPalette: DynamicColorPalette
    internal var titleView: TextView? = null
    internal var iconView: YJIIconInlineView? = null

    /**
     * Scaled pixel distance a pointer must travel before movement is treated as a drag.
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
                // Straight-line distance from the down point. For example, dx=6 and dy=8 gives 10.
                val distance = Math.sqrt(
                    ((x - downX) * (x - downX) + (y - downY) * (y - downY)).toDouble()
                )
                // The absolute atan2 angle lies in 0..180. Values under 45 or over 135 mean dx
                // outweighs dy; a purely vertical drag gives 90 and is left alone.
                val degree =
                    Math.abs(Math.toDegrees(Math.atan2((y - downY).toDouble(), (x - downX).toDouble())))
                // Keep mostly horizontal drags from being taken over by the parent
                if (distance >= touchSlop && (degree < 45 || 135 < degree)) requestDisallowInterceptTouchEvent(true)
            }
        }
        // Returning FrameLayout's result keeps normal dispatch to children.
        return super.onInterceptTouchEvent(event)
    }

    fun setColorPalette(palette: DynamicColorPalette) {
        // The palette is copied field by field, so later changes to the caller's object do not
        // affect the stored one.
        this.colorPalette = DynamicColorPalette(
            backgroundColor = palette.backgroundColor,
            highlightColor = palette.highlightColor,
            iconColor = palette.iconColor,
            subTextColor = palette.subTextColor,
            borderColor = palette.borderColor,
            linkColor = palette.linkColor,
            textColor = palette.textColor,
            titleColor = palette.titleColor,
            isDarkTheme = palette.isDarkTheme,
            gradientColors = palette.gradientColors
        )
        contentView.setBackgroundColor(palette.backgroundColor)
        titleView?.setTextColor(palette.titleColor)
        iconView?.updateDarkTheme(this.colorPalette.isDarkTheme)
    }

    fun setTitleColor(position: Int, @ColorInt titleColor: Int) {
        // Returns silently when the position has no view holder or its item is not a
        // DynamicCarouselLayout.
        recyclerView.findViewHolderForLayoutPosition(position)?.itemView.let { layout ->
            (layout as? DynamicCarouselLayout)?.textView?.setTextColor(titleColor)
        }
    }

    companion object
}
