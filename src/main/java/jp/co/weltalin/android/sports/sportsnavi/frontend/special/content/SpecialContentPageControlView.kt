/*
 * Draws a row of dot images inside a LinearLayout, one dot per page, with the first dot in the
 * selected shape and the rest in the default shape. setRecyclerView builds the dots through
 * setupDots and stores them in an array. The getters then expose that array so callers can restyle
 * a dot by its position.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.special.content

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import jp.co.weltalin.android.sports.sportsnavi.R

class SpecialContentPageControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until setupDots runs, and getImageViewsSize reports 0 in that state.
     */
    private var dotViews: Array<ImageView?>? = null

    private fun setupDots(numPages: Int) {
        val size = numPages
        val imageViews = arrayOfNulls<ImageView>(size)
        dotViews = imageViews
        for (i in imageViews.indices) {
            imageViews[i] = ImageView(context)
            if (i == 0) {
                imageViews[i]?.setImageResource(R.drawable.shape_page_control_selected)
            } else {
                imageViews[i]?.setImageResource(R.drawable.shape_page_control_default)
            }
            val dotSize = resources.getDimensionPixelSize(R.dimen.special_content_page_control_dot_size)
            val params = (LayoutParams(dotSize, dotSize) as MarginLayoutParams)
            // Half the dot size on each side leaves one full dot width between neighbours; for
            // example, a 10px dot gets 5px left and 5px right, so the dots sit 10px apart.
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0)
            imageViews[i]?.layoutParams = params
            addView(imageViews[i])
        }
    }

    /**
     * Returns null before any setup, and a position outside the array throws instead of returning
     * null.
     */
    fun getImageView(position: Int): ImageView? = dotViews?.get(position)

    fun getImageViewsSize(): Int  = dotViews?.size ?: 0

    fun setRecyclerView(pageCount: Int) {
        // A zero or negative count leaves the view unchanged, so no array and no dots are created.
        if (pageCount < 1) {
            return
        }
        setupDots(pageCount)
    }
}
