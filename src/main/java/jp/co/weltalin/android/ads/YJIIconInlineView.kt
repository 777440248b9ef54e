/*
 * Builds an inline info-icon view as a horizontal row of label text, icon and, for popup feedback,
 * a close icon, all wrapped in a pressed-state highlight. `bind` stores the ad data and listeners
 * and then rebuilds the children. `updateDarkTheme` rebuilds them the same way, but it reads
 * `iIconText`, so it must follow a `bind` call. A tap either reports the opt-out URL or opens the
 * feedback popup activity. `attachAdViewGroup` lets a surrounding ad layout forward taps to this
 * view over a vertically enlarged area.
 */
package jp.co.weltalin.android.ads

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.annotation.ColorInt

import app.ads.core.FeedbackInbannerListener
import app.ads.core.FeedbackPopupListener
import app.ads.core.OptOutListener

import app.feedback.popup.PopupRegistry
import app.feedback.popup.SelectionListener
import app.util3.AdLogger

import jp.co.weltalin.android.ads.data.FeedbackData
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity

/**
 * インライン表示のインフォアイコン
 */
class YJIIconInlineView : FrameLayout {

    /**
     * Passed unchanged to `OptOutListener.onOptOut` on tap. Null is allowed and forwarded as is.
     */
    private var optoutUrl: String? = null
    /**
     * Set by `bind` and sent as the IS_LOGIN extra when the feedback popup opens.
     */
    private var isLogin: Boolean? = null
    private var listener: OptOutListener? = null
    private var feedbackPopupListener: FeedbackPopupListener? = null
    /**
     * Its type and enquete decide the click listener, whether the close icon is shown, and whether
     * a popup opens.
     */
    private var feedbackData: FeedbackData? = null
    /**
     * Read only while child views are created, so a change takes effect only after `rebuildView`.
     */
    private var isDarkTheme = false

    /**
     * Pressed-state foreground color. `bind` overwrites it, with a default equal to this initial
     * value.
     */
    @ColorInt
    private var highlightColor = 0x401987E5
    private lateinit var container: LinearLayout
    /**
     * Assigned only in `bind`. `createIIconTextView` reads it, so rebuilding before `bind` throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var iIconText: String
    private lateinit var iIconTextView: TextView
    private lateinit var iIconImageView: ImageView
    private lateinit var iIconCloseImageView: ImageView
    /**
     * The three spacers are created once and reused across rebuilds, which is why `rebuildView`
     * detaches them from the old container first.
     */
    private val spaceTextToIIcon: Space by lazy {
        val space = Space(context)
        val size = resources.getDimension(R.dimen.yjadsdk_iicon_inline_space_text_to_iicon).toInt()
        space.layoutParams = LinearLayout.LayoutParams(size, 0)
        space
    }
    private val spaceIIconToClose: Space by lazy {
        val space = Space(context)
        val size = resources.getDimension(R.dimen.yjadsdk_iicon_inline_space_iicon_to_close).toInt()
        space.layoutParams = LinearLayout.LayoutParams(size, 0)
        space
    }
    private val spaceRight: Space by lazy {
        val space = Space(context)
        val size = resources.getDimension(R.dimen.yjadsdk_iicon_inline_space_right).toInt()
        space.layoutParams = LinearLayout.LayoutParams(size, 0)
        space
    }

    /**
     * No child views exist until `bind` runs.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * テーマを切り替えてビューを再構築する。
     */
    fun updateDarkTheme(isDarkTheme: Boolean) {
        this.isDarkTheme = isDarkTheme
        rebuildView()
    }

    private fun createCloseIcon(): ImageView {
        val imageview = ImageView(context)
        imageview.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        imageview.setImageResource(getResCloseIcon())
        return imageview
    }

    private fun getResCloseIcon() = when (isDarkTheme) {
        true -> R.drawable.yjadsdk_iicon_overlay_close_dark
        false -> R.drawable.yjadsdk_iicon_overlay_close_light
    }

    private fun getResIIcon() = when (isDarkTheme) {
        true -> R.drawable.yjadsdk_iicon_dark
        false -> R.drawable.yjadsdk_iicon_light
    }

    private fun getResTextColor() = when (isDarkTheme) {
        true -> Color.WHITE
        false -> Color.BLACK
    }

    /**
     * Width wraps the content while the height is fixed by a dimension resource.
     */
    private fun createContainer(): LinearLayout {
        val container = LinearLayout(context)
        val height = resources.getDimension(R.dimen.yjadsdk_iicon_inline_view_height).toInt()
        container.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            height)
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL
        return container
    }

    private fun createIIconImageView(): ImageView {
        val imageview = ImageView(context)

        imageview.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        imageview.setImageResource(getResIIcon())
        return imageview
    }

    private fun createIIconTextView(): TextView {
        val textview = TextView(context)
        textview.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        textview.text = iIconText
        // `getDimension` already returns scaled pixels, so PX is used to avoid scaling the size a
        // second time.
        textview.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.yjadsdk_iicon_inline_text_font_size))
        textview.setTextColor(getResTextColor())
        // `setFallbackLineSpacing` exists only from API 28. With false, fallback fonts do not
        // enlarge the line height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textview.setFallbackLineSpacing(false)
        }
        return textview
    }

    private val clickListener = OnClickListener { view: View? ->
        notifyListener(view)
    }

    /**
     * Forwards the stored URL. Nothing happens when no listener is set.
     */
    private fun notifyListener(view: View?) {
        listener?.onOptOut(optoutUrl)
    }

    /**
     * The touch rectangle is kept in the group's coordinates, so it is recomputed on every layout
     * change of this view, where its position may have moved.
     */
    fun attachAdViewGroup(adViewGroup: ViewGroup) {
        this.adViewGroup = adViewGroup
        expandTouchArea()
        this.addOnLayoutChangeListener { view: View?, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int ->
            onLayoutChange(view, i, i1, i2, i3, i4, i5, i6, i7)
        }
    }

    private fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        left2: Int,
        top2: Int,
        right2: Int,
        bottom2: Int
    ) {
        expandTouchArea()
    }

    private val feedbackInbannerClickListener = OnClickListener { view: View? ->
        onInbannerClick(view)
    }

    private fun onInbannerClick(view: View?) {
        feedbackData ?: return
    }

    /**
     * Registered in `PopupRegistry` under a key while the popup is open. A selection re-enables
     * the view, reports it and removes the registration. A sent comment is only forwarded, and the
     * registration stays.
     */
    private inner class FeedbackCallback(
        private val view: YJIIconInlineView,
        private val key: String
    ) : SelectionListener {

        override fun onSelected(selected: String) {
            view.isEnabled = true
            view.feedbackPopupListener?.onFinished(selected)
            PopupRegistry.removePopup(key)
        }

        override fun onCommentSent(comment: String) {
            view.feedbackPopupListener?.onLinkClicked(comment)
        }
    }

    private val feedbackPopupClickListener = OnClickListener { view: View? ->
        onPopupClick(view)
    }

    /**
     * A non-empty enquete opens the popup activity. An empty one falls back to the opt-out path.
     */
    private fun onPopupClick(view: View?) {
        val feedbackDataLocal = feedbackData ?: return
        when (feedbackDataLocal.enquete.isNotEmpty()) {
            true -> {
                // Disabled so repeated taps cannot open a second popup. Only
                // `FeedbackCallback.onSelected` enables it again.
                isEnabled = false
                // The same string is given to the callback, so it can remove its own registration.
                val key = feedbackDataLocal.hashCode().toString()
                PopupRegistry.putPopup(key, FeedbackCallback(this, key))
                val intent = Intent(context, YJFeedbackPopupActivity::class.java)
                intent.putExtra("FEEDBACK_DATA", feedbackDataLocal)
                intent.putExtra("IS_LOGIN", isLogin)
                intent.putExtra("IS_DARK_THEME", isDarkTheme)
                // The listener hears about the popup before the activity is started.
                feedbackPopupListener?.onPopupOpened()
                context.startActivity(intent)
            }
            false -> {
                // アンケートがない場合はオプトアウトと同じ処理を流用する。
                listener?.onOptOut(optoutUrl)
            }
        }
    }


    private var adViewGroup: ViewGroup? = null

    /**
     * IconView を覆う ViewGroup の ViewTree 構造に対して
     * タッチ可能領域を拡張する。
     */
    private fun expandTouchArea() {
        val viewGroup = adViewGroup ?: return
        // `getDimension` yields pixels, not dp, despite the variable name.
        val expansionDp = resources.getDimension(R.dimen.yjadsdk_iicon_inline_touch_area_expansion).toInt()
        val touchableRect = Rect()
        // Only top and bottom are widened. For example, a 40px-high view with 10px expansion gives
        // top -10 and bottom 50, a 60px band, with unchanged width.
        getDrawingRect(touchableRect)
        touchableRect.top -= expansionDp
        touchableRect.bottom += expansionDp
        try {
            // This throws `IllegalArgumentException` when this view is not a descendant of the
            // group. The catch only logs, leaving the previous delegate in place.
            viewGroup.offsetDescendantRectToMyCoords(this, touchableRect)
            val touchDelegate = TouchDelegate(touchableRect, this)
            // A `ViewGroup` holds a single delegate, so this replaces any earlier one on that
            // group.
            viewGroup.touchDelegate = touchDelegate
        } catch (e: IllegalArgumentException) {
            AdLogger.debug(
                "Failed to expand YJIIconInlineView touchable area. " +
                        "Maybe you've passed the wrong ViewGroup.")
        }
    }

    private fun rebuildView() {
        // On the first build the container does not exist yet.
        if(this::container.isInitialized){
            // Detaching the children lets the cached spacers join the new container. Otherwise
            // `addView` would throw because they still have a parent.
            container.removeAllViews()
        }
        // Drops the old container from this view.
        removeAllViews()
        container = createContainer()
        iIconTextView = createIIconTextView()
        container.addView(iIconTextView)
        container.addView(spaceTextToIIcon)
        iIconImageView = createIIconImageView()
        container.addView(iIconImageView)

        // The popup listener needs both type "popup" and a popup listener. Every other case,
        // including "inbanner" and null data, uses the opt-out listener.
        fun getOnClickListener() = when{
            feedbackData?.type == "popup" && feedbackPopupListener != null -> feedbackPopupClickListener
            feedbackData?.type == "inbanner" -> clickListener
            else -> clickListener
        }

        // Same condition as the popup listener above, so the close icon appears only when a tap
        // opens the popup.
        if(feedbackData?.type == "popup" && feedbackPopupListener != null) {
            container.addView(spaceIIconToClose)
            iIconCloseImageView = createCloseIcon()
            container.addView(iIconCloseImageView)
        }
        container.addView(spaceRight)
        addView(container)
        isClickable = true
        isFocusable = true
        setOnClickListener(getOnClickListener())

        // View自体のサイズそのままに、タッチ可能な領域をアイコンから全域に広げる。
        this.isClickable = true
        this.isFocusable = true
        // Only the pressed state has a drawable, so the highlight is drawn over the children only
        // while pressed.
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_pressed),
            ColorDrawable(highlightColor))
        this.foreground = stateListDrawable
    }

    /**
     * ビューを構築する。
     *
     * @param iIconText アイコンのテキスト。アイコンの左に表示される。
     * @param optoutUrl タップした結果引き渡されるデータ。
     * @param listener タップした場合にコールバックされるリスナ。
     */
    @JvmOverloads
    fun bind(
        feedbackData: FeedbackData?,
        iIconText: String?,
        optoutUrl: String?,
        isLogin: Boolean,
        isDarkTheme: Boolean?,
        listener: OptOutListener,
        feedbackPopupListener: FeedbackPopupListener? = null,
        feedbackInbannerListener: FeedbackInbannerListener? = null,
        @ColorInt highlightColor: Int = Color.parseColor("#401987E5")
    ) {
        // Nulls are normalised here: missing text becomes an empty string and a missing theme
        // means light.
        this.feedbackData = feedbackData
        this.iIconText = iIconText ?: ""
        this.optoutUrl = optoutUrl
        this.isLogin = isLogin
        this.isDarkTheme = isDarkTheme ?: false
        this.listener = listener
        this.feedbackPopupListener = feedbackPopupListener
        this.highlightColor = highlightColor
        // Cleared here, then set again by `rebuildView` with the new highlight color.
        foreground = null
        removeAllViews()
        rebuildView()
    }

    companion object
}
