/*
 * Base game-detail screen. Subclasses supply the header and toolbar content through setupLayout
 * and showDetail, while this class runs loading, errors, pull-to-refresh and a tabbed pager of
 * detail pages. onCreate builds PlayerInfoLoader from the extras that withParams wrote, and every
 * onResume asks it to reset and load. Outcomes arrive over EventBus as loading, state, error,
 * refresh and link events. Registration lasts from onStart to onStop, so events posted while
 * stopped are not delivered here. The centre progress bar's visibility doubles as the loading flag
 * passed to the loader, together with the swipe-refresh state.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.databinding.GameDetailBinding
import app.event.DetailState
import app.event.GameDetailErrorEvent
import app.event.GameDetailLoadingEvent
import app.event.GameDetailRefreshEvent
import app.event.LabelValue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity
import app.ad.AdGroup
import app.ad.ScoreLink
import app.refresh.PlayerInfoLoader
import app.article2.ConfirmDialogFragment
import app.links.WebIntentBuilder

abstract class GameDetailActivity() : YJSSBaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before setupLayout and any handler read it; subclasses use it too.
     */
    protected lateinit var binding: GameDetailBinding

    /**
     * Null after onDestroy; refresh paths then return early.
     */
    private var presenter: PlayerInfoLoader? = null
    /**
     * Replaced by each showLinks call and read back to keep the user's current page across
     * reloads.
     */
    private var viewPager: ViewPager? = null

    // event handlers

    @Subscribe
    fun onEvent(event: DetailState) {
        // The subclass header is drawn first, then the pager is rebuilt and the indicators are
        // cleared.
        val detail = event.detail
        showDetail(detail)
        showGameDetail(detail, event.isLive)
        hideLoading()
    }

    @Subscribe
    fun onEvent(event: GameDetailLoadingEvent) {
        // The centre bar is shown only when the pull-to-refresh spinner is not already running, so
        // only one indicator appears.
        if (!binding.swipeRefresh.isRefreshing) {
            binding.progressBar.visibility = View.VISIBLE
        }
        binding.errorLayout.root.visibility = View.GONE
    }

    @Subscribe
    fun onEvent(event: GameDetailRefreshEvent) {
        val presenter = presenter ?: return
        presenter.loadIfAllowed(
            isRefreshing(), binding.swipeRefresh.isRefreshing
        )
    }

    @Subscribe
    fun onEvent(event: GameDetailErrorEvent) {
        hideLoading()
        // The toolbar container only has children after a successful showDetail. Once content is
        // on screen, an error shows a dialog and keeps the content; before that, the full error
        // layout is shown.
        if (binding.toolbarLayout.container.childCount > 0) {
            ConfirmDialogFragment.create(
                getString(R.string.common_data_get_error),
                getString(R.string.common_dialog_button_close)
            ).show(supportFragmentManager, GameDetailActivity::class.java.simpleName)
            return
        }
        binding.errorLayout.root.visibility = View.VISIBLE
    }

    @Subscribe
    fun onEvent(event: LabelValue) {
        val url = event.value
        // A null or empty URL is ignored.
        if (url.isNullOrEmpty()) return
        startActivity(WebIntentBuilder(url).toIntent(this))
    }

    // callbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_game_detail)
        // Ids are null when the intent lacks those extras.
        presenter = PlayerInfoLoader(getGenreId(), getGameId(), getAnchor())

        // Runs after binding is assigned so subclasses can add views to binding.container.
        setupLayout()

        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(binding))

        binding.toolbarLayout.iconLeft.setOnClickListener(this)
        binding.toolbarLayout.iconRight.setOnClickListener(this)
        // A direct-link launch shows a close icon; otherwise a back arrow.
        val resId = if (intent.getBooleanExtra(
                EXTRA_DIRECT_LINK, false
            )
        ) R.drawable.close_dark else R.drawable.arrow_back
        binding.toolbarLayout.iconLeft.setImageResource(resId)
        binding.errorLayout.errorRefreshButton.setOnClickListener(this)

        binding.swipeRefresh.setColorSchemeResources(R.color.primary_dark)
        // Pull-to-refresh goes through onRefreshRequested, which reports the centre bar state to
        // the loader.
        binding.swipeRefresh.setOnRefreshListener { onRefreshRequested(this) }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws on double registration, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        val presenter = presenter ?: return
        // Reloads on every resume, including a return from another screen.
        presenter.resetAndLoad(isRefreshing(), binding.swipeRefresh.isRefreshing)
    }

    override fun onStop() {
        // Unregistered before super.onStop, so no events reach a stopped screen.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        presenter = null
        super.onDestroy()
    }

    override fun onClick(v: View) {
        // Ids other than these are ignored.
        when (v.id) {
            R.id.arrow -> finish()
            R.id.error_refresh_button, R.id.refresh -> {
                val presenter = presenter ?: return
                presenter.loadIfAllowed(
                    isRefreshing(), binding.swipeRefresh.isRefreshing
                )
            }
        }
    }

    // internal

    private fun getGenreId(): String? {
        return intent.getStringExtra(EXTRA_GENRE_ID)
    }

    private fun getGameId(): String? {
        return intent.getStringExtra(EXTRA_GAME_ID)
    }

    private fun getAnchor(): String? {
        return intent.getStringExtra(EXTRA_ANCHOR)
    }

    private fun isRefreshing(): Boolean {
        // "Refreshing" here means the centre progress bar is VISIBLE. hideLoading sets it
        // INVISIBLE, which counts as not refreshing.
        return binding.progressBar.visibility == View.VISIBLE
    }

    private fun hideLoading() {
        // Both indicators are cleared together so neither stays spinning after data or an error.
        binding.progressBar.visibility = View.INVISIBLE
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * setupLayout runs once in onCreate, while showDetail runs on every DetailState.
     */
    abstract fun setupLayout()
    abstract fun showDetail(detail: AdGroup)

    private fun showGameDetail(detail: AdGroup, isRefresh: Boolean) {
        // Tabs are shown only for more than one entry.
        binding.tabLayout.visibility = if (detail.items.size > 1) View.VISIBLE else View.GONE
        showLinks(detail.items, getCurrentPage(detail))
    }

    private fun getCurrentPage(detail: AdGroup): Int {
        // An existing pager with an adapter keeps its current index, and the first build uses
        // detail.count. For example, a user on page 2 when a reload arrives gets a new pager
        // opened at page 2.
        return if (viewPager != null && viewPager?.adapter != null) {
                viewPager?.currentItem ?: detail.count
            } else {
                detail.count
            }
    }

    private fun showLinks(items: List<AdGroup.Entry>, count: Int) {
        // Each call discards the old pager and builds a fresh one with its own adapter.
        binding.pagerContainer.removeAllViews()
        val pager = ViewPager(applicationContext).apply {
            id = R.id.viewpager
            addOnPageChangeListener(SwipeRefreshPageListener(binding.swipeRefresh))
            adapter = GameDetailPagerAdapter(supportFragmentManager, items, count)
            setCurrentItem(count, false)
            if (items.size > 1) {
                // Keeps every page alive, so 4 entries give a limit of 3.
                offscreenPageLimit = items.size - 1
                binding.tabLayout.setupWithViewPager(this)
            }
        }
        binding.pagerContainer.addView(pager)
        viewPager = pager
    }

    companion object {
        private const val EXTRA_GENRE_ID = "extra_genre_id"
        private const val EXTRA_GAME_ID = "extra_game_id"
        private const val EXTRA_ANCHOR = "extra_anchor"
        private const val EXTRA_DIRECT_LINK = "extra_direct_link"

        @JvmStatic
        protected fun withParams(intent: Intent, params: ScoreLink): Intent {
            return intent.apply {
                putExtra(EXTRA_GENRE_ID, params.genreId)
                putExtra(EXTRA_GAME_ID, params.gameId)
                putExtra(EXTRA_ANCHOR, params.anchor)
                putExtra(EXTRA_DIRECT_LINK, params.isDirectLink)
            }
        }

        // event handlers

        private fun onRefreshRequested(activity: GameDetailActivity) {
            // Reports the centre bar state to the loader when the user pulls to refresh.
            activity.run { presenter?.setRefreshed(isRefreshing()) }
        }
    }
}
