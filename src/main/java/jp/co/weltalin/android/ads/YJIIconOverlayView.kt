/*
 * Draws a small rounded badge in the top-right or top-left corner of its frame, holding a text
 * label, an icon and sometimes a close icon, and reacts to taps on it. bind stores the ad's
 * feedback data, URL, theme, position and listeners, then rebuildViews throws away the old child
 * views and builds a new wrapper, container and children from that stored state. setDarkTheme
 * changes the theme and rebuilds in the same way. A tap either reports opt-out through the
 * OptOutListener or opens YJFeedbackPopupActivity. In the second case, a FeedbackCallback stored
 * in PopupRegistry relays the popup's result and enables the view again.
 */
package jp.co.weltalin.android.ads

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.TouchDelegate
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import app.ads.core.FeedbackInbannerListener
import app.ads.core.FeedbackPopupListener
import app.ads.core.OptOutListener

import app.feedback.popup.PopupRegistry
import app.feedback.popup.SelectionListener

import jp.co.weltalin.android.ads.data.FeedbackData
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity

class YJIIconOverlayView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Created anew on every rebuild. The badge's click listener is attached to this container
     * rather than to the overlay.
     */
    internal lateinit var container: LinearLayout
    private lateinit var containerWrapper: FrameLayout
    /**
     * Set only by bind. rebuildViews reads it, so bind has to run before setDarkTheme.
     */
    private lateinit var iIconText: String
    private lateinit var iIconTextView: TextView
    private lateinit var iIconImageView: ImageView
    /**
     * Assigned only when a rebuild adds the close icon, so it stays uninitialized for plain
     * opt-out badges.
     */
    internal lateinit var iIconCloseImageView: ImageView
    internal var listener: OptOutListener? = null
    private var feedbackPopupListener: FeedbackPopupListener? = null
    internal var feedbackData: FeedbackData? = null
    internal var position: YJIIconOverlayPosition = YJIIconOverlayPosition.TOP_RIGHT
    /**
     * ARGB colour that the container's foreground draws while it is pressed. bind can replace it.
     */
    private var highlightColor = Color.parseColor("#401987E5")
    private var optOutUrl: String? = null
    /**
     * Stays null until bind runs, and is then passed to the popup activity as the IS_LOGIN extra.
     */
    private var isLogin: Boolean? = null
    private var isDarkTheme: Boolean = false

    /**
     * Each lazy Space is a single instance reused by every rebuild, with its width taken from a
     * dimension resource and a height of zero. It can be added again only because rebuildViews
     * first detaches it from the previous container.
     */
    private val spaceLeftToText: Space by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    resources.getDimension(R.dimen.yjadsdk_iicon_overlay_space_left_to_text).toInt(),
                    0
            )
        }
    }
    private val spaceTextToIIcon: Space by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    resources.getDimension(R.dimen.yjadsdk_iicon_overlay_space_text_to_iicon).toInt(),
                    0
            )
        }
    }
    private val spaceIIconToClose: Space by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    resources.getDimension(R.dimen.yjadsdk_iicon_overlay_space_iicon_to_close).toInt(),
                    0
            )
        }
    }
    private val spaceRight: Space by lazy {
        Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    resources.getDimension(R.dimen.yjadsdk_iicon_overlay_space_right).toInt(),
                    0
            )
        }
    }

    /**
     * Default action: hands the stored opt-out URL, which may be null, to the listener.
     */
    private val iconClickListener = OnClickListener {
        listener?.onOptOut(optOutUrl)
    }

    private val feedbackClickListener = OnClickListener {
        // Without feedback data a tap does nothing here, because rebuildViews selects this
        // listener only when feedback data exists.
        feedbackData?.let j@{
            // When the data has no enquete entries, there is nothing to show in a popup, so the
            // tap falls back to the opt-out path.
            if (it.enquete.isEmpty()) {
                listener?.onOptOut(optOutUrl)
                return@j
            }

            // The overlay is disabled while the popup is open and enabled again only by
            // FeedbackCallback.onSelected.
            isEnabled = false
            // The registry key comes from the feedback data's hash code. The callback is
            // registered under it before the activity starts, and onSelected removes it again.
            val toString = it.hashCode().toString()
            val callback = FeedbackCallback(this, toString)
            PopupRegistry.putPopup(toString, callback)

            val intent = Intent(context, YJFeedbackPopupActivity::class.java)
            intent.putExtra("FEEDBACK_DATA", it)
            intent.putExtra("IS_LOGIN", isLogin)
            intent.putExtra("IS_DARK_THEME", isDarkTheme)
            this.feedbackPopupListener?.onPopupOpened()
            context.startActivity(intent)
        }
    }

    private val closeClickListener = OnClickListener {
        feedbackData?.let {
        }
    }

    fun setDarkTheme(isDarkTheme: Boolean) {
        this.isDarkTheme = isDarkTheme
        this.rebuildViews()
    }

    /**
     * Replaces all stored state and rebuilds the badge. A null isDarkTheme means light and a null
     * iIconText means empty text. feedbackInbannerListener is not stored.
     */
    fun bind(
            feedbackData: FeedbackData?,
            iIconText: String?,
            optoutUrl: String?,
            isLogin: Boolean,
            isDarkTheme: Boolean?,
            position: YJIIconOverlayPosition,
            listener: OptOutListener,
            feedbackPopupListener: FeedbackPopupListener? = null,
            feedbackInbannerListener: FeedbackInbannerListener? = null,
            @ColorInt highlightColor: Int = Color.parseColor("#401987E5")) {
        this.feedbackData = feedbackData
        this.optOutUrl = optoutUrl
        this.isLogin = isLogin
        this.isDarkTheme = isDarkTheme ?: false
        this.position = position
        this.listener = listener
        this.feedbackPopupListener = feedbackPopupListener
        this.highlightColor = highlightColor
        this.iIconText = iIconText ?: ""

        // Clears any foreground set on the overlay itself, so only the container's pressed
        // highlight is drawn.
        foreground = null
        removeAllViews()

        rebuildViews()
    }

    private fun rebuildViews() {
        // The old container and wrapper are emptied first. Otherwise the shared Space views would
        // still have a parent, and addView would throw IllegalStateException when they are added
        // to the new container.
        if (this::container.isInitialized) {
            container.removeAllViews()
        }

        if (this::containerWrapper.isInitialized) {
            containerWrapper.removeAllViews()
        }

        removeAllViews()
        containerWrapper = createContainerWrapper()
        container = createContainer()

        // The order of children sets the left-to-right layout: space, text, space, icon, then an
        // optional space and close icon, and finally the right space.
        container.addView(spaceLeftToText)
        iIconTextView = createIIconText()
        container.addView(iIconTextView)
        container.addView(spaceTextToIIcon)
        iIconImageView = createIIconImage()
        container.addView(iIconImageView)

        // set default
        var onClickListener = iconClickListener
        var hasCloseIcon = false

        // The feedback popup and its close icon are used only when the type is "popup" and a
        // FeedbackPopupListener was given. In every other case the badge keeps the opt-out
        // listener and has no close icon.
        feedbackData?.let {
            if (it.type == "popup" && feedbackPopupListener != null) {
                onClickListener = feedbackClickListener
                hasCloseIcon = true
            } else if (it.type == "inbanner") {
            }
        }

        if (hasCloseIcon) {
            container.addView(spaceIIconToClose)
            iIconCloseImageView = createCloseIcon()
            container.addView(iIconCloseImageView)
        }
        container.addView(spaceRight)

        containerWrapper.addView(container)
        addView(containerWrapper)

        container.setOnClickListener(onClickListener)

        // touch delegate
        containerWrapper.post {
            val rect = Rect()
            containerWrapper.getDrawingRect(rect)
            // Posted so the drawing rect is read after layout, when the wrapper has real bounds. Taps
            // that land in the wrapper's padding are then forwarded to the container and its click
            // listener.
            containerWrapper.touchDelegate = TouchDelegate(rect, container)
        }
    }

    /**
     * Relays popup results to the FeedbackPopupListener that is current when each call arrives.
     * view is the overlay that was disabled when the popup opened.
     */
    private inner class FeedbackCallback(private val view: YJIIconOverlayView, private val popupKey: String) : SelectionListener {
        override fun onSelected(selectedStr: String) {
            // Enabled again only on a selection. onCommentSent leaves the view disabled and the
            // registry entry in place.
            view.isEnabled = true
            feedbackPopupListener?.onFinished(selectedStr)
            PopupRegistry.removePopup(popupKey)
        }

        override fun onCommentSent(comment: String) {
            feedbackPopupListener?.onLinkClicked(comment)
        }
    }

    private fun createContainerWrapper(): FrameLayout {
        val wrapper = FrameLayout(context)
        // Gravity pins the wrapper to the chosen top corner of the overlay.
        val gravity = when (position) {
            YJIIconOverlayPosition.TOP_RIGHT -> Gravity.END or Gravity.TOP
            YJIIconOverlayPosition.TOP_LEFT -> Gravity.START or Gravity.TOP
        }
        wrapper.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                gravity
        )
        wrapper.isClickable = true
        wrapper.isFocusable = true

        // wrapper's padding
        // - Add a padding to the wrapper to expand the touch area.
        val touchAreaPaddingValue = resources.getDimension(R.dimen.yjadsdk_iicon_overlay_touch_area_expansion).toInt()
        when (position) {
            YJIIconOverlayPosition.TOP_RIGHT,
            YJIIconOverlayPosition.TOP_LEFT -> {
                // Only the bottom gets padding, so taps below the badge count as well. Its side
                // and top edges already lie on the overlay's edges.
                wrapper.setPadding(0, 0, 0, touchAreaPaddingValue)
            }
        }
        return wrapper
    }

    private fun createContainer(): LinearLayout {
        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                resources.getDimension(R.dimen.yjadsdk_iicon_overlay_height).toInt()
        )

        // design
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        val cornerRadius = resources.getDimension(R.dimen.yjadsdk_iicon_overlay_corner_radius)
        val shape = GradientDrawable()
        // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. TOP_RIGHT rounds only the bottom-left corner (indices 6 and 7), and
        // TOP_LEFT rounds only the bottom-right corner (indices 4 and 5). In both cases the
        // rounded corner is the one facing into the overlay.
        val radiiArray = when (position) {
            YJIIconOverlayPosition.TOP_RIGHT -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
            YJIIconOverlayPosition.TOP_LEFT -> floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, 0f, 0f)
        }
        shape.cornerRadii = radiiArray
        shape.setColor(ContextCompat.getColor(context, getResBackgroundColor()))
        linearLayout.background = shape

        // Only the pressed state has a drawable, so the highlight colour is drawn just while the
        // container is pressed.
        linearLayout.foreground = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(highlightColor))
        }

        return linearLayout
    }

    @ColorRes
    private fun getResBackgroundColor(): Int {
        return if (isDarkTheme) {
            R.color.yjadsdk_iicon_overlay_background_color_dark
        } else {
            R.color.yjadsdk_iicon_overlay_background_color_light
        }
    }

    private fun createIIconText(): TextView {
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            text = iIconText
            // getDimension already returns pixels, so the size is applied in px units to avoid
            // scaling it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.yjadsdk_iicon_overlay_text_font_size))
            setTextColor(getResTextColor())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Turned off on API 28 and later, which keeps the text from taking extra line
                // height from fallback fonts inside the fixed-height container.
                isFallbackLineSpacing = false
            }
        }
    }

    @ColorInt
    private fun getResTextColor(): Int {
        return if (isDarkTheme) {
            Color.WHITE
        } else {
            Color.BLACK
        }
    }


    private fun createIIconImage(): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            setImageResource(getResIIcon())
        }
    }

    @DrawableRes
    private fun getResIIcon(): Int {
        return if (isDarkTheme) {
            R.drawable.yjadsdk_iicon_dark
        } else {
            R.drawable.yjadsdk_iicon_light
        }
    }

    private fun createCloseIcon(): ImageView {
        return ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            setImageResource(getResCloseIcon())
        }
    }

    @DrawableRes
    private fun getResCloseIcon(): Int {
        return if (isDarkTheme) {
            R.drawable.yjadsdk_iicon_overlay_close_dark
        } else {
            R.drawable.yjadsdk_iicon_overlay_close_light
        }
    }
}
