/*
 * Inflates a list screen, registers itself on the default EventBus and starts a load once the view
 * exists. load fetches through NewsLoader, turns the response into ValueSource rows with
 * ModuleTranslator, and posts a SpecialContentList. onEvent receives that list, and any other list
 * carrying the same tag, then fills the adapter or shows the empty text. The loading flag lets
 * only one request run at a time. binding is set to null in onDestroyView, so events that arrive
 * later are dropped.
 */
package app.special;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.databinding.FragmentSpecialContentBinding;
import app.event.SpecialContentList;
import app.model.ValueSource;
import app.push.NewsLoader;
import app.push.ResultListener;
import app.special.item.SpecialContentDividerDecoration;
import app.special.item.SpecialContentViewAdapter;

import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.NewsResponse;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.ModuleTranslator;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.TranslateException;

/**
 * The special-content page: pickups, latest articles, features and series from the special API,
 * shown through SpecialContentViewAdapter. Pull to refresh loads the page again.
 *
 * A load posts a SpecialContentList tagged "special_special" (the home feed's special block uses
 * "top_special"): a ready list on success, a not-ready placeholder on failure.
 */
public class SpecialContentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentSpecialContentBinding binding;
    private SpecialContentViewAdapter adapter;
    /** Tag of the special page's results; the adapters track rows carrying it as this page's. */
    private final String requestTag = "special_special";
    /**
     * Set while a request runs and cleared in both callbacks, always before the result is posted.
     */
    private boolean loading;

    public static SpecialContentFragment newInstance() {
        return new SpecialContentFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because onCreateView returns the root and the container adds it.
        binding = FragmentSpecialContentBinding.inflate(inflater, container, false);
        adapter = new SpecialContentViewAdapter(requireContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new SpecialContentDividerDecoration(
                ContextCompat.getDrawable(requireContext(), R.drawable.divider_article_list)));
        binding.refreshLayout.setColorSchemeResources(R.color.primary_dark);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.emptyText.setVisibility(View.GONE);
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays visible until the first matching onEvent hides it.
        binding.includedLayout.getRoot().setVisibility(View.VISIBLE);
        // false: the first load does not come from a pull to refresh.
        load(false);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before binding is set to null; onEvent also checks binding for any event
        // that is already being delivered.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        binding.refreshLayout.setOnRefreshListener(null);
        adapter.clearTracking();
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // If a load is already running, load returns at once, and the spinner keeps turning until
        // that load's event stops it.
        load(true);
    }

    /**
     * Starts a load unless one is running.
     *
     * @param refresh true when the list is to be rebuilt by pull to refresh
     */
    private void load(final boolean refresh) {
        // A call made while loading is ignored, including its refresh argument.
        if (loading) {
            return;
        }
        loading = true;
        new NewsLoader().loadLatestNews(new ResultListener<NewsResponse>() {
            @Override
            public void onSuccess(@NonNull NewsResponse entity) {
                SpecialContentList result;
                try {
                    // A TranslateException produces the same not-ready list as a network error, so
                    // both failures reach onEvent the same way.
                    List<ValueSource> items = new ModuleTranslator().translate(entity, requestTag);
                    result = new SpecialContentList(items, requestTag, refresh);
                } catch (TranslateException e) {
                    result = new SpecialContentList(requestTag);
                }
                // loading is cleared before posting, so a subscriber that reacts to the event can
                // start a new load.
                loading = false;
                org.greenrobot.eventbus.EventBus.getDefault().post(result);
            }

            @Override
            public void onError() {
                loading = false;
                org.greenrobot.eventbus.EventBus.getDefault().post(new SpecialContentList(requestTag));
            }
        });
    }

    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(SpecialContentList list) {
        // Lists with other tags, such as the home feed's, also arrive here and are ignored. After
        // onDestroyView, binding is null and every event is dropped.
        if (binding == null || !list.isSameTag(requestTag)) {
            return;
        }
        // On failure the rows already shown stay. Example: a refresh fails with 10 rows shown, so
        // the rows stay and no empty text appears; a first load fails with 0 rows, so the empty
        // text appears.
        if (list.isReady()) {
            showContents(list.getSpecialContents());
        } else if (adapter.getItemCount() == 0) {
            binding.emptyText.setVisibility(View.VISIBLE);
        }
        // Runs for both success and failure, so the included layout and the spinner both end after
        // any matching event.
        binding.includedLayout.getRoot().setVisibility(View.GONE);
        stopRefreshing();
    }

    @MainThread
    private void showContents(List<ValueSource> contents) {
        // Replaces every row: tracking and items are cleared, the new rows are added, then one
        // full notify redraws the list.
        adapter.clearTracking();
        adapter.clearItems();
        adapter.addItems(contents);
        adapter.notifyDataSetChanged();
        // A ready list with no rows also shows the empty text.
        binding.emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @MainThread
    private void stopRefreshing() {
        // Checks before stopping because the first load does not start the spinner.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(false);
        }
    }
}
