/*
 * Shows the match list for one genre, whose id comes from the "genre_id" argument, and keeps the
 * list, the side shortcuts, the date navigation and its links, and the header in step with events
 * from the EventBus. The fragment is registered only between onStart and onStop, and each handler
 * except the ActiveState one ignores events whose genre id differs from its own, since one bus
 * serves many list fragments. The list data arrives as a sticky GenreMatchListEvent on the main
 * thread, which creates the click logger and then binds every section. Reloads assign date or
 * filter on listViewModel and then call setEnabled(true), while onResume calls setEnabled(false).
 * Page start and stop are posted back to the bus as GenreVisibility events, gated on the tutorial
 * calendar state and on the visibility of the date navigation.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.MatchListBinding
import dialog.PromotionDialog
import app.event.ActiveState
import app.event.GenreFilter
import app.event.GenreQuery
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.SportsBaseFragment
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity
import jp.co.weltalin.android.sports.sportsnavi.frontend.calendar.DateRefineCalendarActivity
import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameDetailGeneralActivity
import jp.co.weltalin.android.sports.sportsnavi.frontend.top.TopActivity
import jp.co.weltalin.android.sports.sportsnavi.frontend.top.TutorialCalendarViewModel
import app.links.AnalyticsTracker
import app.links.DeepLinkIntents
import app.links.UserInfoHolder
import app.links.WebIntentBuilder
import app.ad.GameSideNavigation
import app.ad.GameTopNavigation
import app.ad.MatchItem
import app.ad.MatchListHeader
import app.ad.PlaceholderMatchItem
import app.ad.ScoreLink
import app.ad.TopNavigationLink
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.refresh.GameDataEvent
import app.refresh.GameDateEvent
import app.refresh.GameEventPublisher
import app.refresh.GameLinkEvent
import app.refresh.GenreCancelEvent
import app.refresh.GenreLoader
import app.refresh.GenreMatchListEvent
import app.refresh.GenreStartEvent
import app.tracking.A2aLogger
import app.tracking.GenreVisibility
import app.tracking.ScoreTracker

/**
 * 試合一覧を表示するFragmentの基底クラス
 */
abstract class GameListFragment2 : SportsBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Inflated in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * which isFooterVisible catches.
     */
    lateinit var binding: MatchListBinding
    /**
     * Assigned only when a GenreMatchListEvent arrives with a non-null context, so the click and
     * position handlers that use it need such an event first.
     */
    private lateinit var matchListClLogger: ScoreTracker
    /**
     * Set only when the host is TopActivity; otherwise it stays null and isTopTabHidden is false.
     */
    private var topViewModel: TutorialCalendarViewModel? = null
    /**
     * Held so that the next call to bindNavigationShortcuts can remove it before adding its
     * replacement.
     */
    private var shortcutScrollListener: ShortcutScrollListener? = null
    /**
     * True when the last list held a PlaceholderMatchItem; onResume then shows the loading view
     * again.
     */
    private var hasSpecialItem: Boolean = false
    override var frameLayout: FrameLayout? = null
    override var pageId: String? = null
    override var genreKey: String? = null

    /**
     * Each reload path here assigns date or filter first and then calls setEnabled(true).
     */
    abstract val listViewModel: GenreLoader<*>

    /**
     * Read from the arguments on each access; it is null if the fragment was built without
     * createArguments.
     */
    protected val genreId: String?
        get() = arguments?.getString("genre_id")


    /**
     * Scrolls so that the target item sits at the top with offset 0.
     */
    @Subscribe fun onEvent(event: MoveToTarget) {
        if(event.genreId == genreId) {
            scrollToPosition(event.moveToPosition)
        }
    }

    /**
     * Matches on currentGenreId, but passes event.genreId to ScoreLink, so the detail screen can
     * belong to another genre.
     */
    @Subscribe fun onEvent(event: GameDetailRequestEvent) {
        val fragmentActivity = activity
        if (genreId == event.currentGenreId && fragmentActivity != null) {
            startActivity(GameDetailGeneralActivity.newIntent(fragmentActivity, ScoreLink(event.genreId, event.id)))
        }
    }

    /**
     * Publishing is done by a GameEventPublisher built for this fragment's genre.
     */
    @Subscribe fun onEvent(event: GenreGame) {
        val currentGenreId = genreId
        val context = context
        if (event.genreId == currentGenreId && context != null) {
            val publisher = GameEventPublisher(currentGenreId)
            publisher.publishGame(context, event.game)
        }
    }

    @Subscribe fun onEvent(event: GenreCancelEvent) {
        if (event.genreId == genreId) {
            hideLoading()
        }
    }

    /**
     * Reports a data-fetch failure. If the list already has items, it stays visible and gets an OK
     * dialog. Otherwise a reload dialog is shown, and its button calls setEnabled(true).
     */
    @Subscribe fun onEvent(event: GenreStartEvent) {
        if (event.genreId != genreId) {
            return
        }
        hideLoading()

        // For example, if an earlier load left 5 items, itemCount is 5, so the OK branch runs and
        // the old list stays in place.
        val adapter = binding.recyclerView.adapter
        if (adapter != null && adapter.itemCount != 0) {
            binding.recyclerView.visibility = View.VISIBLE
            val ok = getString(R.string.common_dialog_button_ok)
            showDialog(
                    getString(R.string.common_data_get_error),
                    ok, DialogInterface.OnClickListener { di, i -> onOkDialogClick(di, i) },
                    null, null,
                    DialogInterface.OnCancelListener { di -> onCancelDialogClick(di) })

            return
        }

        val reload = getString(R.string.common_dialog_button_reload)
        showDialog(
                getString(R.string.common_data_get_error),
                reload, DialogInterface.OnClickListener { di, i -> onReloadDialogClick(di, i) },
                null, null,
                null)
    }

    /**
     * Runs on the main thread because every step below touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) fun onEvent(event: GenreMatchListEvent) {
        if (event.genreId != genreId) {
            return
        }

        // The logger is created before the bind calls because bindFooterSection sends through it.
        // When context is null, bindFooterSection returns before it reaches the logger.
        val context = context
        if (context != null) {
            matchListClLogger = ScoreTracker(context, event.genreId)
        }

        // 登録前に送られたイベントも受け取るためsticky指定し、受け取ったイベントは削除する
        EventBus.getDefault().removeStickyEvent(event)

        // Any single placeholder item is enough to set the flag.
        val matchItems = event.matchList.matchItemList
        hasSpecialItem = matchItems.any {
            it is PlaceholderMatchItem
        }

        // bindGameList must run before hideLoading, because it checks
        // swipeRefreshLayout.isRefreshing, which hideLoading resets to false.
        bindGameList(matchItems)
        bindNavigationShortcuts(event.matchList.sideNavigation)
        bindFooterSection(event.matchList.topNavigation)
        bindHeader(event.matchList.header)

        hideLoading()
    }

    /**
     * Opens the game through a deep-link intent, then logs the action.
     */
    @Subscribe fun onEvent(event: GameDateEvent) {
        if (event.genreId == genreId) {
            startActivity(DeepLinkIntents.createGameIntent(event.gameId, event.genreId, event.gameDate))
            A2aLogger.logNpbDone(context)
        }
    }

    /**
     * The web intent is built with setClearTop.
     */
    @Subscribe fun onEvent(event: GameLinkEvent) {
        if (event.genreId == genreId && activity != null) {
            startActivity(WebIntentBuilder(event.linkUrl)
                    .setClearTop()
                    .toIntent(activity!!))
        }
    }

    /**
     * The dialog is shown in childFragmentManager and carries the game's id, link, date and genre.
     */
    @Subscribe fun onEvent(event: GameDataEvent) {
        if (event.genreId == genreId) {
            PromotionDialog.show(context, event.game.id, event.game.linkUrl, event.genreId, event.game.date, childFragmentManager)
        }
    }

    /**
     * Both position handlers depend on matchListClLogger, which a list event must already have
     * set.
     */
    @Subscribe fun onEvent(event: ScoreTracker.GenreClickPosition) {
        if (genreId == event.genreId) {
            matchListClLogger.sendPositionClick(event.clPosition)
        }
    }

    @Subscribe fun onEvent(event: ScoreTracker.ClickPositionItem) {
        if (genreId == event.genreId) {
            matchListClLogger.sendPositionAll(event.clPosition)
        }
    }

    /**
     * The sticky event is removed only when the genre matches, so an event for another genre stays
     * on the bus for that genre's fragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) fun onEvent(event: GenreQuery) {
        if (genreId == event.genreId) {
            applyGenreFilter(event.date, event.filter)
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * Hides the list and reloads with date set to the empty string.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) fun onEvent(event: GenreFilter) {
        if (genreId == event.genreId) {
            reloadGenre("")
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * This handler has no genre check, so every registered list fragment reacts. sendPageStart
     * also requires the date navigation to be visible.
     */
    @Subscribe fun onEvent(event: ActiveState) {
        if (event.isActive && !isTopTabHidden && isVisibleToUser) {
            sendPageStart()
        }
    }

    // サイドナビバーを設定する
    private fun bindNavigationShortcuts(gameSide: GameSideNavigation?) {
        // The side navigation shows only when the data has one and the genre id is non-empty.
        // Otherwise it is hidden and the old scroll listener stays attached.
        val genre = genreId

        if (gameSide != null && !TextUtils.isEmpty(genre)) {
            binding.gameSideNavigationView.visibility = View.VISIBLE
            binding.gameSideNavigationView.setNavigation(genre!!, gameSide)

            // As the list scrolls, the selected shortcut in the side navigation follows the
            // topmost visible item.
            val listener = object : ShortcutScrollListener(gameSide.shortcutList) {
                override fun onShortcutChanged(shortcut: GameSideNavigation.Shortcut) {
                    binding.gameSideNavigationView.navigationAdapter.setSelectedShortcut(shortcut)
                }
            }
            // Replaces the scroll listener added for the previous list.
            shortcutScrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
            binding.recyclerView.addOnScrollListener(listener)
            shortcutScrollListener = listener
        } else {
            binding.gameSideNavigationView.visibility = View.GONE
        }
    }

    // ナビゲーションバーを設定する
    private fun bindFooterSection(gameTop: GameTopNavigation?) {
        // Without navigation data the header is hidden, and nothing is logged.
        if (gameTop == null) {
            binding.gameTopNavigation.headerLayout.visibility = View.GONE
            return
        }
        // When context is null, the header keeps whatever visibility and listeners it had before.
        val context = context ?: return

        val binding = binding.gameTopNavigation

        // The header is made visible before sendPageStart because that call checks
        // isFooterVisible, which reads this visibility.
        binding.headerLayout.visibility = View.VISIBLE

        if (!isTopTabHidden && isVisibleToUser) {
            sendPageStart()
        }

        binding.filter = gameTop

        // setOnClickListener keeps only the last listener, so the week handlers set on the two
        // icons are replaced below by the date handlers or by null.
        binding.container.setOnClickListener(View.OnClickListener { onCalendarClick(it) })
        binding.rightIcon.setOnClickListener(View.OnClickListener { onNextWeekClick(it) })
        binding.leftIcon.setOnClickListener(View.OnClickListener { onPrevWeekClick(it) })

        // An arrow is drawn in the active color and stays clickable only when its date string is
        // non-empty; an empty or null date greys it out and removes its listener.
        val prevDate = binding.leftIcon
        prevDate.setColorFilter(ContextCompat.getColor(context,
                getNavigationColor(!TextUtils.isEmpty(gameTop.beforeDate))))
        if (!TextUtils.isEmpty(gameTop.beforeDate)) {
            prevDate.setOnClickListener(View.OnClickListener { onPrevDateClick(it) })
        } else {
            prevDate.setOnClickListener(null)
        }

        val nextDate = binding.rightIcon
        nextDate.setColorFilter(ContextCompat.getColor(context,
                getNavigationColor(!TextUtils.isEmpty(gameTop.nextDate))))
        if (!TextUtils.isEmpty(gameTop.nextDate)) {
            nextDate.setOnClickListener(View.OnClickListener { onNextDateClick(it) })
        } else {
            nextDate.setOnClickListener(null)
        }

        bindFooterLinks(gameTop)

        matchListClLogger.sendGameTopNavigation(gameTop)
    }

    /**
     * The four arrow handlers reload using the clicked view's tag as the date. Forward moves log
     * status zero, backward moves log status two, and the calendar logs status one.
     */
    private fun onNextDateClick(view: View) {
        reloadWithTag(view.tag.toString())
        matchListClLogger.sendGameStatusZero()
    }

    /**
     * The calendar opens only with a non-empty genre and an attached activity, and it receives the
     * current listViewModel.date.
     */
    private fun onCalendarClick(view: View) {
        matchListClLogger.sendGameStatusOne()
        val genre = genreId
        val fragmentActivity = activity
        if(!genre.isNullOrEmpty() && fragmentActivity != null) {
            DateRefineCalendarActivity.start(fragmentActivity, genre, listViewModel.date)
        }
    }

    private fun onPrevWeekClick(view: View) {
        reloadWithTag(view.tag.toString())
        matchListClLogger.sendGameStatusTwo()
    }

    private fun onNextWeekClick(view: View) {
        reloadWithTag(view.tag.toString())
        matchListClLogger.sendGameStatusZero()
    }

    private fun onPrevDateClick(view: View) {
        reloadWithTag(view.tag.toString())
        matchListClLogger.sendGameStatusTwo()
    }

    /**
     * True only when a TopActivity view model exists and reports that the tutorial calendar is
     * shown.
     */
    private val isTopTabHidden: Boolean
        get() = topViewModel?.isShownTutorialCalendar() ?: false

    /**
     * Both this fragment's hint and its parent's hint must be true; with no parent the result is
     * false.
     */
    private val isVisibleToUser: Boolean
        get() = userVisibleHint && parentFragment?.userVisibleHint ?: false

    /**
     * This runs before super.setUserVisibleHint, so userVisibleHint still holds the old value. A
     * change from false to true starts the page, a change from true to false stops it, and an
     * unchanged value does nothing.
     */
    private fun onUserVisibilityChanged(visible: Boolean) {
        if (!userVisibleHint && visible) {
            sendPageStart()
        } else if (userVisibleHint && !visible) {
            sendPageStop()
        }
    }

    private fun reloadWithTag(s: String) {
        reloadGenre(s)
    }

    /**
     * Clears both the pull-to-refresh spinner and the full-screen loading view.
     */
    private fun hideLoading() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loading.loadingView.visibility = View.GONE
    }

    /**
     * All three dialog callbacks clear the shared dialog-showing flag; only the reload button also
     * asks for a reload.
     */
    private fun onReloadDialogClick(di: DialogInterface, i: Int) {
        YJSSBaseActivity.setDialogShowing(false)
        listViewModel.setEnabled(true)
    }

    private fun onOkDialogClick(di: DialogInterface, i: Int) {
        YJSSBaseActivity.setDialogShowing(false)
    }

    private fun onCancelDialogClick(dialog: DialogInterface) {
        YJSSBaseActivity.setDialogShowing(false)
    }

    @ColorRes
    private fun getNavigationColor(enable: Boolean): Int {
        return if (enable) R.color.score_top_navigation_active else R.color.score_top_navigation_inactive
    }

    /**
     * A null filter leaves the current filter unchanged. Unlike reloadGenre, the list stays
     * visible while loading.
     */
    private fun applyGenreFilter(date: String, filter: String?) {
        if (filter != null) {
            listViewModel.filter = filter
        }
        listViewModel.date = date
        listViewModel.setEnabled(true)
    }

    private fun reloadGenre(date: String) {
        binding.recyclerView.visibility = View.GONE
        listViewModel.date = date
        listViewModel.setEnabled(true)
    }

    override fun onRefresh() {
        listViewModel.setEnabled(true)
    }

    private fun sendPageStop() {
        postPageVisibility(false)
    }

    /**
     * A start is posted only while the date navigation is visible; a stop is posted
     * unconditionally.
     */
    private fun sendPageStart() {
        if (isFooterVisible) {
            postPageVisibility(true)
        }
    }

    private fun postPageVisibility(visible: Boolean) {
        // genreId is passed as is and may be null.
        EventBus.getDefault().post(GenreVisibility(genreId, visible))
    }

    /**
     * The cast relies on the LinearLayoutManager set in onCreateView.
     */
    private fun scrollToPosition(position: Int) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, 0)
    }


    /**
     * A missing binding counts as hidden, so visibility checks made before onCreateView return
     * false instead of throwing.
     */
    private val isFooterVisible: Boolean
        get() {
            try {
                return binding.gameTopNavigation.headerLayout.visibility == View.VISIBLE
            } catch (e: UninitializedPropertyAccessException) {
                // bindingが未初期化の場合は非表示とみなす
            }

            return false
        }

    /**
     * The first value applies to the single-link view, and the second to the container holding
     * both links.
     */
    private fun setFooterVisibility(resetVisibility: Int, linkContainerVisible: Int) {
        val footerSection = binding.gameTopNavigation
        footerSection.navigationSingleLinkView.visibility = resetVisibility
        footerSection.rootLayout.visibility = linkContainerVisible
    }

    /**
     * With both links, the two-button container shows. With exactly one, the single-link view
     * shows. With none, both are hidden.
     */
    private fun updateLinkVisibility(firstLink: TopNavigationLink?, secondLink: TopNavigationLink?) {
        if (firstLink == null || secondLink == null) {
            val firstOrSecond = firstLink ?: secondLink
            if (firstOrSecond != null) {
                setFooterVisibility(View.VISIBLE, View.GONE)
            } else {
                setFooterVisibility(View.GONE, View.GONE)
            }
        } else {
            setFooterVisibility(View.GONE, View.VISIBLE)
        }
    }

    private fun bindLinkButton(button: Button, link: TopNavigationLink?) {
        if (link == null) {
            button.visibility = View.GONE
            return
        }

        button.visibility = View.VISIBLE
        button.text = link.title
        button.setOnClickListener { v -> onLinkButtonClick(link, v) }
    }

    /**
     * The link opens only while the fragment is attached to an activity.
     */
    private fun onLinkButtonClick(link: TopNavigationLink, v: View) {
        if (activity != null) {
            val intent = WebIntentBuilder(link.url).toIntent(activity!!)
            startActivity(intent)
        }
    }

    /**
     * The single-link button uses firstLink when present and falls back to secondLink, so it shows
     * whichever link exists when only one does.
     */
    private fun bindFooterLinks(gameTop: GameTopNavigation) {
        val firstLink = gameTop.firstLink
        val secondLink = gameTop.secondLink
        val singleLink = firstLink ?: secondLink

        val footerBinding = binding.gameTopNavigation
        bindLinkButton(footerBinding.navigationFirstLink, firstLink)
        bindLinkButton(footerBinding.navigationSecondLink, secondLink)
        bindLinkButton(footerBinding.navigationSingleLinkView, singleLink)
        updateLinkVisibility(firstLink, secondLink)
    }

    /**
     * Each call builds a new adapter instead of updating the old one, then jumps to the adapter's
     * selected position. Completion and screen tracking run only when the update came from a
     * pull-to-refresh. With a null genreId nothing is bound and the list stays hidden.
     */
    private fun bindGameList(list: List<MatchItem>) {
        UserInfoHolder.getInstance().refreshUserInfo(context)
        val genre = genreId

        if (genre != null) {
            val adapter = MatchListAdapter(genre, list)

            binding.recyclerView.adapter = adapter
            scrollToPosition(adapter.getSelectedPosition())

            binding.recyclerView.adapter?.notifyDataSetChanged()

            binding.recyclerView.visibility = View.VISIBLE

            if (binding.swipeRefreshLayout.isRefreshing) {
                onRefreshCompleted()
                AnalyticsTracker.trackScreenWithContent("list-score", genreId, "sportsnavi_app")
            }
        }
    }

    /**
     * A null header hides the whole header layout; otherwise its item and optional link button are
     * bound.
     */
    private fun bindHeader(header: MatchListHeader?) {
        val layoutHeader = this.binding.layoutMatchListHeader

        if (header == null) {
            layoutHeader.root.visibility = View.GONE

            return
        }

        layoutHeader.root.visibility = View.VISIBLE

        layoutHeader.setItem(header)

        bindLinkButton(layoutHeader.button, header.link)
    }

    /**
     * Returns no view when there is no context or genreId, which leaves binding uninitialized.
     * Otherwise the loading view shows and the list stays hidden until data arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = context ?: return null

        genreId ?: return null

        binding = MatchListBinding.inflate(inflater, container, false)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(GameListItemDecoration())

        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.primary_dark)
        binding.swipeRefreshLayout.setOnRefreshListener(this)

        binding.recyclerView.visibility = View.GONE
        binding.loading.loadingView.visibility = View.VISIBLE
        // This assignment goes through the overridden setUserVisibleHint, so it can post a page
        // start or stop.
        userVisibleHint = parentFragment?.userVisibleHint ?: false

        val fragmentActivity = activity
        if(fragmentActivity is TopActivity) {
            topViewModel = ViewModelProviders.of(fragmentActivity).get(TutorialCalendarViewModel::class.java)
        }

        frameLayout = binding.adContainer
        pageId = "YOUR_PAGE_ID"
        genreKey = genreId ?: ""

        return binding.root
    }

    /**
     * A stop is sent only if a start could have been sent: the tutorial calendar is not shown and
     * the date navigation is visible.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (!isTopTabHidden && isFooterVisible) {
            sendPageStop()
        }
    }

    /**
     * The visibility change is handled before super so that onUserVisibilityChanged can compare
     * against the old hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isTopTabHidden) {
            onUserVisibilityChanged(isVisibleToUser)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * When the last list held a placeholder, the loading view is shown again on each resume.
     */
    override fun onResume() {
        super.onResume()

        if (hasSpecialItem) {
            binding.loading.loadingView.visibility = View.VISIBLE
        }

        listViewModel.setEnabled(false)
    }

    /**
     * Registering in onStart delivers any sticky list, query or filter events that were posted
     * while the fragment was stopped.
     */
    override fun onStart() {
        super.onStart()

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    /**
     * The key must match the one the genreId getter reads.
     */
    companion object {
        fun createArguments(genreId: String) = Bundle().apply {
            putString("genre_id", genreId)

        }
    }
}
