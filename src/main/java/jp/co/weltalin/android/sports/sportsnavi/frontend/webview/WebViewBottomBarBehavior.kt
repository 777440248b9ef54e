/*
 * Slides a LinearLayout bar inside a CoordinatorLayout off the bottom edge when a nested vertical
 * scroll moves down, slides it back when the scroll moves up, and reports animation progress over
 * EventBus. onLayoutChild records the bar height and attaches an animator listener, and
 * onStartNestedScroll accepts vertical scrolls. onNestedPreScroll flips barState through
 * updateBarStateForDelta and then calls slideBar. Listener callbacks write animationState, whose
 * observer posts a WebViewBottomBarEvent with the current barState on start and on end.
 * onStopNestedScroll resets barState when the web view cannot scroll.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.webview

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.event.WebViewBottomBarEvent
import org.greenrobot.eventbus.EventBus
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@Suppress("UNREACHABLE_CODE")
class WebViewBottomBarBehavior(private val context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<LinearLayout>(context, attrs) {

    companion object {
        // 菜単バーのアニメーション時間（ミリ秒）
        private const val MENU_HEIGHT_ANIME_DURATION_MSEC = 200L
    }

    /**
     * Last direction applied. InitialState lets the first scroll in either direction count as a
     * change.
     */
    private var barState: BottomBarState = BottomBarState.InitialState
    /**
     * Bar height in pixels from the last layout. It stays 0 until the bar is laid out, and
     * onNestedPreScroll does nothing while it is 0.
     */
    private var barHeight = 0
    /**
     * Holds animationState. Every assignment to animationState goes through its afterChange.
     */
    private val animationStateObserver: ObservableProperty<WebViewAnimationState> =
        AnimationStateObserver(WebViewAnimationState.IdleState, this)
    private var animationState: WebViewAnimationState by animationStateObserver

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: LinearLayout,
        layoutDirection: Int
    ): Boolean {
        // Store our height here so our behavior can use it
        barHeight = child.height

        // Runs on every layout and replaces the listener on the child's ViewPropertyAnimator, so
        // the animations started in slideBar report through it.
        child.animate().setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                animationState = WebViewAnimationState.StartedState
            }

            override fun onAnimationEnd(animation: Animator) {
                animationState = WebViewAnimationState.EndedState
            }

            override fun onAnimationCancel(animation: Animator) {
                animationState = WebViewAnimationState.CancelledState
            }

            override fun onAnimationRepeat(animation: Animator) {
                animationState = WebViewAnimationState.RepeatedState
            }
        })

        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: LinearLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)

        if (barHeight <= 0) {
            return
        }

        // Only a change of direction goes on. Repeated scrolls in the same direction return here,
        // so one slide starts per direction change.
        if (!updateBarStateForDelta(dy)) {
            return
        }

        // With no context the scale is 0, so the content height becomes 0 and the check below
        // returns early for any non-negative scroll position in a laid-out parent.
        val displayMetrics = context?.resources?.displayMetrics
        val scale = displayMetrics?.density ?: 0f

        // The target must be an OverlayWebView, because any other nested-scrolling view makes this
        // cast throw ClassCastException.
        val targetWebView = target as OverlayWebView
        val scrollYByDp = targetWebView.scrollY
        // contentHeight is scaled by density into pixels so it can be compared with scrollY and
        // the parent height.
        val webViewScrollHeightByDp = targetWebView.contentHeight * scale
        val parentHeight = coordinatorLayout.height.toFloat()
        // Skips the slide once the view has scrolled past the last full screen of content.
        // Example: density 2 and contentHeight 1000 give 2000, and a parent height of 800 sets the
        // limit at 1200, so scrollY 1300 returns while 1100 slides. barState keeps its new value
        // even when this returns.
        if ((scrollYByDp > webViewScrollHeightByDp - parentHeight)) {
            return
        }

        slideBar(child)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: LinearLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // This is an equality test, not a bit test, so only a purely vertical scroll is accepted.
        // A value that also carries the horizontal flag is refused, and no pre-scroll calls
        // follow.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    // 菜単バーの状態を更新する.
    //
    // 下にスクロール（Scroll Down）: 菜単バーを隠す
    // 上にスクロール（Scroll Up）: 菜単バーを表示
    //
    // @param delta スクロール値.
    // @return 表示/非表示の状態が変更された場合はtrue.
    private fun updateBarStateForDelta(delta: Int): Boolean {
        // Example: from ShownState, dy 12 gives HiddenState and true. A further dy 5 matches no
        // branch and returns false, and dy 0 always returns false.
        val newState: BottomBarState = when {
            delta > 0 && barState !is BottomBarState.HiddenState -> {
                BottomBarState.HiddenState
            }
            delta < 0 && barState !is BottomBarState.ShownState -> {
                BottomBarState.ShownState
            }
            else -> {
                return false
            }
        }
        barState = newState
        return true
    }

    // 菜単バーの表示/非表示を更新する.
    //
    // @param childView 表示/非表示の対象になる菜単バー.
    private fun slideBar(childView: ViewGroup) {
        // When called from onNestedPreScroll, barState is never InitialState here, because a true
        // result always sets HiddenState or ShownState.
        when (barState) {
            is BottomBarState.HiddenState -> {
                childView.clearAnimation()
                // Moves the bar down by its full height so it sits below the parent's bottom edge.
                // The animator starts by itself on the next frame, with no start call.
                childView.animate()
                    .translationY(barHeight.toFloat())
                    .setDuration(MENU_HEIGHT_ANIME_DURATION_MSEC)
            }
            is BottomBarState.ShownState -> {
                childView.clearAnimation()
                // translationY 0 returns the bar to its laid-out position.
                childView.animate()
                    .translationY(0f)
                    .setDuration(MENU_HEIGHT_ANIME_DURATION_MSEC)
            }
            else -> {
                // NOP
            }
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: LinearLayout,
        target: View,
        type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)

        // When the page cannot scroll, resetting to InitialState lets the next scroll in either
        // direction count as a change. The bar's position is left as it is.
        val targetWebView = target as OverlayWebView
        if (!targetWebView.isScrollable) {
            barState = BottomBarState.InitialState
        }
    }

    /**
     * Property delegate for animationState. It keeps the behavior so it can read barState when
     * posting.
     */
    private class AnimationStateObserver(
        initialValue: WebViewAnimationState,
        private val behavior: WebViewBottomBarBehavior
    ) : ObservableProperty<WebViewAnimationState>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: WebViewAnimationState,
            newValue: WebViewAnimationState
        ) {
            // States are singleton objects, so equality here is identity, and a repeated state
            // such as a second EndedState posts nothing.
            if (oldValue == newValue) {
                return
            }

            // Only Started and Ended post. Cancelled and Repeated are only stored, which lets
            // resolve see Cancelled as the old value when the following end arrives.
            when (newValue) {
                WebViewAnimationState.StartedState,
                WebViewAnimationState.EndedState -> {
                    EventBus.getDefault().post(
                        WebViewBottomBarEvent(
                            behavior.barState,
                            WebViewAnimationState.resolve(newValue, oldValue)
                        )
                    )
                }
                else -> {
                    // Nop
                }
            }
        }
    }
}
