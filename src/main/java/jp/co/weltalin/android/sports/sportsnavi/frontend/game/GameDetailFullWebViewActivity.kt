/*
 * Shows a game web page full-screen, with the intent's genre id choosing a GameDetailModel that
 * supplies the analytics title and the loading header height. onCreate wires the WebView clients,
 * pull-to-refresh, and the close, reload and error-retry buttons. After that, the UI changes only
 * through EventBus events for loading, load finished, error, content shown, link opening and
 * full-screen enter/exit, which arrive only between onStart and onStop. Entering full screen lays
 * the event's view over the decor view and turns on immersive flags. Exiting removes that view and
 * restores the flags saved in onCreate. The nested listeners hold the binding and the activity so
 * they can reach its private state.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.GameDetailFullWebViewParams
import app.links.WebIntentBuilder
import jp.co.weltalin.android.sports.sportsnavi.core.event.FullScreenEnterEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.FullScreenExitEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.OpenLinkEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.WebContentShowEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.WebErrorEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.WebLoadFinishedEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.WebLoadingEvent
import jp.co.weltalin.android.sports.sportsnavi.core.ult.UltEvent
import jp.co.weltalin.android.sports.sportsnavi.core.ult.UltLink
import app.databinding.WebContentFragmentBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.properties.Delegates

class GameDetailFullWebViewActivity : YJSSBaseActivity() {

    /**
     * Decor-view system UI flags captured in onCreate. They are restored on full-screen exit and
     * compared in onResume. Delegates.notNull throws if this is read before onCreate assigns it.
     */
    private var originalSystemUiVisibility by Delegates.notNull<Int>()

    private lateinit var binding: WebContentFragmentBinding
    private lateinit var ultLink: UltLink
    private lateinit var ultEvent: UltEvent
    /**
     * Set by a pull-to-refresh and cleared by the next WebLoadFinishedEvent. While it is true,
     * WebLoadingEvent leaves the error layout hidden, so only the swipe spinner shows.
     */
    private var isPullToRefresh = false

    /**
     * Stays null when no model matches the genre id. The title then falls back to an empty string
     * and no header height is applied.
     */
    private var model: GameDetailModel? = null

    /**
     * Defaults to false when the extra is absent, which selects the back-arrow icons instead of
     * the close icons.
     */
    private val isDirectLink: Boolean
        get() = intent.getBooleanExtra(INTENT_EXTRA_KEY_IS_DIRECT_LINK, false)
    private val url: String
        get() = intent.getStringExtra(INTENT_EXTRA_KEY_URL) ?: ""
    private val genreId: String
        get() = intent.getStringExtra(INTENT_EXTRA_KEY_GENRE_ID) ?: ""
    /**
     * Converts the model's dimension resource id into pixels, or gives null without a model.
     */
    private val loadingHeaderHeight: Int?
        get() = model?.let { resources.getDimensionPixelSize(it.headerHeight)}
    private val closeIconResourceId: Int
        get() = if (isDirectLink) R.drawable.close_dark else R.drawable.back

    /**
     * Dark-background counterpart of closeIconResourceId, swapped in by the error handler and
     * swapped back when content shows.
     */
    private val closeIconBlackResourceId: Int
        get() = if (isDirectLink) R.drawable.close else R.drawable.back_black

    private val model_title: String
        get() = model?.title ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the Ult objects are built, because they read model_title.
        model = GameDetailModel.fromGenreId(genreId)

        ultLink = UltLink(applicationContext, model_title)
        ultLink.sendView()
        ultEvent = UltEvent(applicationContext, model_title)
        // Captured before any immersive flag is applied, so it serves as the non-full-screen
        // baseline.
        originalSystemUiVisibility = window.decorView.systemUiVisibility
        binding = DataBindingUtil.setContentView(this, R.layout.activity_game_detail_full_web_view)
        // Force portrait orientation when the activity is recreated.
        if (savedInstanceState != null && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Sizes the loading header container. It stays visible until the first
        // WebLoadFinishedEvent hides it.
        loadingHeaderHeight?.let {
            binding.container.layoutParams.height = it
        }

        binding.webView.webViewClient = GameDetailFullWebViewClient()
        binding.webView.webChromeClient = GameDetailWebChromeClient()
        // 背景ほかの透過用
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        // Loads an empty string when the url extra is missing.
        binding.webView.loadUrlWithReferer(url)

        binding.swipeRefresh.setOnRefreshListener(RefreshListener(binding, this))
        // Lets the swipe gesture start a refresh only when the page is scrolled to the top.
        binding.swipeRefresh.setOnChildScrollUpCallback(ChildScrollUpCallback(binding))

        binding.closeButton.setImageResource(closeIconResourceId)
        binding.closeButton.setOnClickListener { v: View? ->
            ultLink.sendBackClick()
            finish()
        }
        // Reloads whatever page the WebView currently holds.
        binding.reloadButton.setOnClickListener(ErrorRetryClickListener(binding, this))
        // Loads the intent's original URL again instead of reloading the current page.
        binding.toolbar.errorRefreshButton.setOnClickListener(LoadUrlClickListener(binding, this))
    }

    /**
     * Hides the page, shows the toolbar and switches both buttons to their dark icons.
     * WebContentShowEvent reverses each of these steps.
     */
    @Subscribe
    fun onEvent(event: WebErrorEvent) {
        binding.webView.visibility = View.GONE
        binding.toolbar.root.setVisibility(View.VISIBLE)
        binding.reloadButton.setImageResource(R.drawable.refresh_black)
        binding.closeButton.setImageResource(closeIconBlackResourceId)
    }

    /**
     * Ends either kind of refresh and resets the pull flag. It also hides the header container,
     * which nothing in this class shows again.
     */
    @Subscribe
    fun onEvent(event: WebLoadFinishedEvent) {
        binding.reloadButton.setVisibility(View.VISIBLE)
        binding.errorLayout.root.setVisibility(View.GONE)
        binding.swipeRefresh.setRefreshing(false)
        isPullToRefresh = false
        binding.container.visibility = View.GONE
    }

    @Subscribe
    fun onEvent(event: WebLoadingEvent) {
        if (!isPullToRefresh) {
            binding.errorLayout.root.setVisibility(View.VISIBLE)
        }
        binding.reloadButton.setVisibility(View.GONE)
    }

    /**
     * Restores the page and the light icons after an error or on first display.
     */
    @Subscribe
    fun onEvent(event: WebContentShowEvent) {
        binding.webView.visibility = View.VISIBLE
        binding.toolbar.root.setVisibility(View.GONE)
        binding.closeButton.setImageResource(closeIconResourceId)
        binding.reloadButton.setImageResource(R.drawable.refresh)
    }

    /**
     * Opens the link in a separate activity built by WebIntentBuilder instead of inside this
     * WebView.
     */
    @Subscribe
    fun onEvent(event: OpenLinkEvent) {
        startActivity(
            WebIntentBuilder(event.url)
                .toIntent(
                    this
                )
        )
    }

    /**
     * Undoes FullScreenEnterEvent, then locks the screen back to portrait.
     */
    @Subscribe
    fun onEvent(event: FullScreenExitEvent) {
        (window.decorView as FrameLayout).removeView(event.view)
        window.decorView.systemUiVisibility = originalSystemUiVisibility
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding.webView.visibility = View.VISIBLE
        binding.webView.overScrollMode = View.OVER_SCROLL_ALWAYS
    }

    @Subscribe
    fun onEvent(event: FullScreenEnterEvent) {
        event.view.setBackgroundColor(ContextCompat.getColor(this, R.color.background_black))
        (window.decorView as FrameLayout).addView(event.view, FrameLayout.LayoutParams(-1, -1))
        setImmersiveUi()
        // Releases the portrait lock so the full-screen content can rotate.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        binding.webView.visibility = View.GONE
        binding.webView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onResume() {
        super.onResume()
        // Re-apply the immersive UI when the system UI visibility differs from the original one
        if (originalSystemUiVisibility != window.decorView.systemUiVisibility) {
            setImmersiveUi()
        }
    }

    private fun setImmersiveUi() {
        // With IMMERSIVE_STICKY, a swipe shows the bars only briefly and they hide again by
        // themselves.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onStart() {
        super.onStart()
        // The guard avoids registering twice, which EventBus rejects with an exception. Events are
        // therefore handled only while the activity is started.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    /**
     * Sets the pull flag before calling reload, so the WebLoadingEvent that follows keeps the
     * error layout hidden.
     */
    private class RefreshListener(private val binding: WebContentFragmentBinding, private val activity: GameDetailFullWebViewActivity) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            activity.isPullToRefresh = true
            binding.webView.reload()
            activity.ultEvent.sendPullToRefresh()
        }

    }

    /**
     * Reload button handler: reloads the page and records a refresh click.
     */
    private class ErrorRetryClickListener(private val binding: WebContentFragmentBinding, private val activity: GameDetailFullWebViewActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            binding.webView.reload()
            activity.ultLink.sendRefreshClick()
        }
    }

    private class LoadUrlClickListener(private val binding: WebContentFragmentBinding, private val activity: GameDetailFullWebViewActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            binding.webView.loadUrlWithReferer(activity.url)
        }
    }

    /**
     * Returns true while the page is scrolled down, so the gesture scrolls the page. For example,
     * scrollY 240 gives true and scrollY 0 gives false, which lets a refresh start.
     */
    private class ChildScrollUpCallback(private val binding: WebContentFragmentBinding) : SwipeRefreshLayout.OnChildScrollUpCallback {
        override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
            return binding.webView.scrollY > 0
        }
    }

    companion object {
        private const val INTENT_EXTRA_KEY_URL = "url"
        private const val INTENT_EXTRA_KEY_GENRE_ID = "genre_id"
        private const val INTENT_EXTRA_KEY_IS_DIRECT_LINK = "extra_direct_link"

        /**
         * Puts only the URL and genre id, so the direct-link flag read by isDirectLink keeps its
         * false default.
         */
        fun createIntent(context: Context, params: GameDetailFullWebViewParams): Intent {
            val intent = Intent(context, GameDetailFullWebViewActivity::class.java)
            intent.putExtra(INTENT_EXTRA_KEY_URL, params.url)
            intent.putExtra(INTENT_EXTRA_KEY_GENRE_ID, params.genreId)
            return intent
        }
    }
}
