/*
 * Image view that tracks an open flag and shows it by rotation: 0 degrees when closed, 180 when
 * open. toggle flips the flag first and then animates to the matching angle over 300 ms.
 * setInitialOpen jumps straight to the open angle without animating.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Arrow that points down while closed and up while open; toggle flips it with a short rotation.
 */
class ArrowToggleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var open = false

    /**
     * Reports the flag, which changes at once even while the rotation is still animating.
     */
    fun isOpen(): Boolean = open

    /**
     * Shows the open state at once, without animating.
     */
    fun setInitialOpen() {
        open = true
        rotation = OPEN_ROTATION
    }

    fun toggle() {
        open = !open
        animate().rotation(if (open) OPEN_ROTATION else CLOSED_ROTATION).setDuration(DURATION).start()
    }

    companion object {
        private const val OPEN_ROTATION = 180f
        private const val CLOSED_ROTATION = 0f
        private const val DURATION = 300L
    }
}
