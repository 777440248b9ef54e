/*
 * Shows a month-by-month calendar grid for a genre, lets the user narrow it with a filter, reports
 * the chosen day or filter over EventBus and closes the host activity. onCreateView starts
 * ResultLoader, shows the spinner, builds a seven-column grid and registers on the bus. Loaded
 * data comes back as ItemFilterList, filter picks as FilterPosition, panel toggles as
 * DateRefineFilterEvent and day taps as DateHolder. The state is shared through binding,
 * dataLoader, selectedDay and tracker, and onDestroyView clears all of them except selectedDay.
 * Results leave as sticky events, so a screen that registers later still receives them.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.DateRefineCalendarBinding
import app.event.DateHolder
import app.event.DateRefineCalendarEvent
import app.event.DateRefineFilterEvent
import app.event.FilterPosition
import app.event.GenreFilter
import app.event.GenreQuery
import app.event.ItemFilterList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import jp.co.weltalin.android.sports.sportsnavi.BaseFragment
import app.ad.CalendarItem
import app.ad.KeyValue
import app.calendar.refine.CalendarMonthItemDecoration
import app.calendar.refine.DateRefineCalendarGridAdapter
import app.refresh.GenreStartEvent
import app.refresh.ResultLoader
import app.tracking.CalendarTracker
import app.links.DateUtil

class DateRefineCalendarFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every subscriber returns early when it
     * is null.
     */
    private var binding: DateRefineCalendarBinding? = null
    private var dataLoader: ResultLoader? = null
    /**
     * The filter entry last picked. It is null until a FilterPosition arrives. It survives
     * onDestroyView, so a recreated view reloads with the earlier pick.
     */
    private var selectedDay: KeyValue? = null
    private var tracker: CalendarTracker? = null

    companion object {
        /**
         * 88 + 352 = 440 dp. setupViews multiplies it by display density, so density 3.0 gives a
         * maximum of 1320 px for the filter panel.
         */
        private const val PICKER_TOP_MARGIN_DP = 88 + 352

        private const val ARGS_GENRE_ID = "genre_id"
        private const val ARGS_DATE = "date"

        /**
         * Null values are stored as they are; getGenreId and getDate then return null.
         */
        fun newInstance(genreId: String?, date: String?): Fragment {
            val args = Bundle()
            args.putString(ARGS_GENRE_ID, genreId)
            args.putString(ARGS_DATE, date)

            val fragment = DateRefineCalendarFragment()
            fragment.arguments = args

            return fragment
        }

        // event handlers

        private fun onCloseClick(thiz: DateRefineCalendarFragment, view: View) {
            thiz.tracker?.sendCloseClick()
            thiz.activity?.finish()
        }

        /**
         * Posts a sticky GenreFilter with the genre id and the selected filter's value, which is
         * null when nothing was picked. It posts before finishing so the receiving screen gets it
         * even if it registers later.
         */
        private fun onApplyClick(thiz: DateRefineCalendarFragment, binding: DateRefineCalendarBinding, view: View) {
            thiz.hideLoading(binding)
            thiz.tracker?.sendRecentGameClick()
            EventBus.getDefault().postSticky(GenreFilter(thiz.getGenreId(), thiz.selectedDay?.value))
            thiz.activity?.finish()
        }

        /**
         * Does not toggle directly. It posts to the bus and relies on this fragment's
         * DateRefineFilterEvent subscriber, so nothing happens unless the fragment is registered.
         */
        private fun onFilterClick(view: View) {
            EventBus.getDefault().post(DateRefineFilterEvent())
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DateRefineCalendarBinding.inflate(inflater, container, false)
        // Loading starts before the grid and the bus registration are set up. The result is only
        // handled if the ItemFilterList arrives after register below.
        dataLoader = ResultLoader().apply { load(getGenreId(), selectedDay) }
        context?.let {
            tracker = CalendarTracker(it, getGenreId())
        }
        showLoading(binding)
        val adapter = DateRefineCalendarGridAdapter()
        setupRecycler(binding, adapter)

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataLoader = null
        binding = null
        tracker = null
        // Pairs with the registration in onCreateView, so events are delivered only while a view
        // exists.
        EventBus.getDefault().unregister(this)
    }

    // subscribers

    @Subscribe
    fun onEvent(event: ItemFilterList) {
        // Reveals the grid, fills it and logs the full-calendar view. The tracker is rebuilt each
        // time data arrives.
        val binding = binding ?: return
        hideLoading(binding)
        updateGrid(event.itemList, binding)
        context?.let {
            tracker = CalendarTracker(it, getGenreId())
        }
        tracker?.sendCalendarAll()
        // The filter bar shows only with two or more filters. With 0 or 1 entries it is GONE and
        // setFilters is skipped.
        binding.filterToolbar.contentLayout.visibility = if (event.filterList.size <= 1) View.GONE else {
            binding.filterToolbar.filterView.setFilters(event.filterList, selectedDay)
            View.VISIBLE
        }
    }

    /**
     * Records the pick, flips the filter panel, empties the grid and reloads with the new filter.
     * The fresh data arrives again as ItemFilterList, so the grid is cleared here to keep addItems
     * from appending to the old months.
     */
    @Subscribe
    fun onEvent(event: FilterPosition) {
        val binding = binding ?: return
        val dataLoader = dataLoader ?: return
        tracker?.sendLeagueSelect(event.pos.toString())
        showLoading(binding)
        toggleFilters(binding)
        showSelectedDay(event.filter, binding)
        (binding.recyclerView.adapter as DateRefineCalendarGridAdapter).clearItems()
        dataLoader.load(getGenreId(), event.filter)
    }

    /**
     * The range is only logged when the panel is about to open, that is, while it is not yet
     * expanded.
     */
    @Subscribe
    fun onEvent(event: DateRefineFilterEvent) {
        val binding = binding ?: return
        if (!binding.filterToolbar.filterView.isExpanded()) {
            tracker?.sendLeagueRange(binding.filterToolbar.filterView.filterCount)
        }
        toggleFilters(binding)
    }

    /**
     * A day tap posts a sticky GenreQuery with the genre, the selected filter's name and the
     * tapped date. If the genre id is null, nothing is posted, but the activity still finishes.
     */
    @Subscribe
    fun onEvent(event: DateHolder) {
        val binding = binding ?: return
        hideLoading(binding)
        tracker?.sendDayClick()
        getGenreId()?.let { genreId ->
            EventBus.getDefault().postSticky(GenreQuery(genreId, selectedDay?.name, event.getDate()))
        }
        activity?.finish()
    }

    /**
     * Unlike the sticky results, GenreStartEvent is a plain post and only reaches subscribers
     * registered at that moment.
     */
    @Subscribe
    fun onEvent(event: DateRefineCalendarEvent) {
        val binding = binding ?: return
        hideLoading(binding)
        getGenreId()?.let { genreId ->
            EventBus.getDefault().post(GenreStartEvent(genreId))
        }
        activity?.finish()
    }

    // internal

    private fun showSelectedDay(day: KeyValue, binding: DateRefineCalendarBinding) {
        // The stored value feeds later applies, day taps, setFilters and reloads.
        selectedDay = day
        binding.filterToolbar.subtitleText.text = day.name
    }

    /**
     * The close icon finishes, tapping the title applies the current filter, and tapping the
     * content layout opens or closes the filter panel.
     */
    private fun setupViews(binding: DateRefineCalendarBinding) {
        binding.filterToolbar.icon.setOnClickListener { onCloseClick(this, it) }
        binding.filterToolbar.titleText.setOnClickListener { onApplyClick(this, binding, it) }
        binding.filterToolbar.contentLayout.setOnClickListener { onFilterClick(it) }

        val metrics = context?.resources?.displayMetrics
        // Without a context the panel height is left at its default.
        if (metrics == null) return
        binding.filterToolbar.filterView.setContentMaxHeight((PICKER_TOP_MARGIN_DP * metrics.density).toInt())
    }

    /**
     * Called once per view from onCreateView, and it also wires the toolbar through setupViews.
     */
    private fun setupRecycler(binding: DateRefineCalendarBinding?, adapter: DateRefineCalendarGridAdapter) {
        binding ?: return

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = createLayoutManager(binding)
        binding.recyclerView.addItemDecoration(CalendarMonthItemDecoration())
        binding.recyclerView.adapter = adapter

        setupViews(binding)
    }

    private fun showLoading(binding: DateRefineCalendarBinding?) {
        binding?.loadingLayout?.progressBar?.visibility = View.VISIBLE
    }

    private fun hideLoading(binding: DateRefineCalendarBinding?) {
        binding?.loadingLayout?.progressBar?.visibility = View.GONE
    }

    /**
     * Each call reverses the current state of both the arrow and the panel together, so they stay
     * in step only if no one else toggles either.
     */
    private fun toggleFilters(binding: DateRefineCalendarBinding?) {
        if (binding == null || binding.filterToolbar == null) {
            return
        }

        binding.filterToolbar.run {
            val filterView = filterView
            val toggle = arrowToggle
            toggle.toggle()
            filterView.toggle()
        }
    }

    private fun updateGrid(list: List<CalendarItem>, binding: DateRefineCalendarBinding) {
        val adapter = binding.recyclerView.adapter ?: return
        val dateAdapter = adapter as DateRefineCalendarGridAdapter
        dateAdapter.addItems(list)
        // The scroll target is the date argument when it is non-empty and today otherwise. A null
        // or "" argument falls back to today's string.
        val date = DateUtil().getTodayString().let {
            val date = getDate()
            if (date.isNullOrEmpty()) {
                it
            } else {
                date
            }
        }
        // The position of the month containing that date within the list just added, scrolled to
        // without animation.
        val position = dateAdapter.findCurrentMonthPosition(list, date)
        binding.recyclerView.layoutManager?.scrollToPosition(position)
    }

    private fun getGenreId(): String? {
        return arguments?.getString(ARGS_GENRE_ID)
    }

    private fun getDate(): String? {
        return arguments?.getString(ARGS_DATE)
    }

    private fun createLayoutManager(binding: DateRefineCalendarBinding): GridLayoutManager {
        // Seven columns, one per weekday.
        return GridLayoutManager(context, 7).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adapter is looked up at layout time. A month header spans all 7 columns
                    // and so fills a row, while each day takes 1.
                    val adapter = binding.recyclerView.adapter as DateRefineCalendarGridAdapter
                    return if (adapter.isMonthHeader(position)) {
                        7
                    } else {
                        1
                    }
                }
            }
        }
    }
}
