/*
 * Fragment base that loads a genre list, shows it or an error view, and routes taps on its rows.
 * onCreateView gets the root from the subclass's createView, binds the error layout and list, then
 * calls reload, which hands this fragment to a ListLoader as its ResultListener. onSuccess
 * translates the result set and showGenres fills the list through a GenreListAdapter; onError, or
 * a TranslateException, shows the error layout, whose retry button calls reload again. The adapter
 * posts row taps as ItemHolder events on the default EventBus, and onEvent receives them only
 * between onStart and onStop. onDestroyView nulls both view fields, and the callbacks check
 * getView, so results arriving after the view is gone do nothing.
 */
package genre.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.ad.GenreListItem;
import app.ad.GenreListItem2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.push.ListLoader;
import app.push.ResultListener;
import app.push.TabRepository;

import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ItemListResponse;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkOpenTab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToTab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.TranslateException;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.ResultSetTranslator2;
import jp.co.weltalin.android.sports.sportsnavi.frontend.tab.TabIndependenceActivity;

import app.links.WebIntentBuilder;

import app.event.ItemHolder;

public abstract class BaseGenreListFragment extends BaseFragment implements ResultListener<ItemListResponse> {

    // views
    private RelativeLayout errorLayout;
    /**
     * Both view fields are null before onCreateView and after onDestroyView; each show/hide helper
     * returns early on null.
     */
    private ListView genreList;

    /**
     * show error view
     */
    private void showErrorLayout() {
        if (this.errorLayout == null) {
            return;
        }
        this.errorLayout.setVisibility(View.VISIBLE);
    }

    private void hideErrorLayout() {
        if (this.errorLayout == null) {
            return;
        }
        this.errorLayout.setVisibility(View.GONE);
    }

    private void hideGenreList() {
        if (this.genreList == null) {
            return;
        }
        this.genreList.setVisibility(View.GONE);
    }

    private void bindViews(View rootView) {
        // for error layout
        this.errorLayout = rootView.findViewById(R.id.inner_error_layout);
        // The root must contain inner_error_layout with a refresh_button inside it; otherwise
        // findViewById yields null and this line throws.
        View retyBtn = this.errorLayout.findViewById(R.id.refresh_button);
        retyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the root captured at bind time, the same view reload received from
                // onCreateView.
                BaseGenreListFragment.this.reload(rootView);
            }
        });

        this.genreList = rootView.findViewById(R.id.genre_list);
    }

    protected void showGenreList() {
        if (this.genreList == null) {
            return;
        }
        this.genreList.setVisibility(View.VISIBLE);
    }


    @Override
    public void onError() {
        // A load can finish after the view is destroyed; returning here keeps the error path from
        // touching a missing view.
        if (this.getView() == null) {
            return;
        }
        this.showErrorLayout();
        // The cast means createView must return a RelativeLayout root, or this throws
        // ClassCastException.
        this.attachLayout((RelativeLayout) this.getView());

        this.hideGenreList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = createView(inflater, container, savedInstanceState);

        // Binding runs before reload so the retry listener and list field are set before any load
        // is started.
        this.bindViews(rootView);

        // call reload
        this.reload(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.genreList != null) {
            // Dropping the adapter releases the list's hold on it before the list field itself is
            // cleared.
            this.genreList.setAdapter(null);
        }
        this.genreList = null;
        this.errorLayout = null;
    }

    @Subscribe
    public void onEvent(ItemHolder holder) {
        final GenreListItem item = holder.getItem();

        // Type "1" opens the URL externally. Otherwise, an id TabRepository doesn't find opens the
        // URL in-app with clear-top; a found id, say a tab "npb", launches TabIndependenceActivity
        // for that tab with auto-redirect off.
        if ("1".equals(item.getType())) {
            Intent intent = new WebIntentBuilder(item.getUrl())
                    .setExternal()
                    .toIntent(this.getActivity());
            this.startActivity(intent);
        } else {
            // check TabIndependenceActivity tab contains
            if (null == new TabRepository().findTabById(this.getContext(), item.getId())) {
                final Intent intent = new WebIntentBuilder(item.getUrl())
                        .setClearTop()
                        .toIntent(this.getActivity());
                this.startActivity(intent);
            } else {
                final DeepLinkToTab deepLinkOpenTab = new DeepLinkOpenTab();
                deepLinkOpenTab.setTabId(item.getId());
                deepLinkOpenTab.setAutoRedirect(false);

                TabIndependenceActivity
                        .startForResult(getActivity(), this.eventResultLauncher, deepLinkOpenTab);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids registering twice when onStart repeats; events posted while stopped are
        // not delivered to this fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onSuccess(@NonNull ItemListResponse result) {
        final List<GenreListItem2> genreList;
        try {
            // A translation failure takes the same error path as a failed load, so the user sees
            // the retry view either way.
            genreList = ResultSetTranslator2.translate(result.getResultSet());
            // show genres
            this.showGenres(genreList);
        } catch (TranslateException e) {
            this.onError();
            e.printStackTrace();
        }
    }

    /**
     * Show genres to genreList
     *
     * @param genreList genre list items to show
     */
    protected void showGenres(final List<GenreListItem2> genreList) {
        // Without a view the genreList field may be null, so the method stops before using it.
        if (this.getView() == null) {
            return;
        }

        // create list adapter
        final GenreListAdapter adapter = new GenreListAdapter(this.getContext(), 0, genreList);

        // set adapter to listView
        this.genreList.setAdapter(adapter);

        // show list and hide error layout
        this.hideErrorLayout();
        // Showing the list and hiding the error view together undo the state onError leaves
        // behind.
        this.showGenreList();

        this.attachLayout((RelativeLayout) this.getView());
    }

    public void reload(final View v) {
        // The cast requires the view passed in to be a RelativeLayout; onCreateView and the retry
        // button pass the root.
        this.detachLayout((RelativeLayout) v);
        // A new loader per call; its outcome comes back through onSuccess or onError on this
        // fragment.
        new ListLoader().loadList(this);
    }

}
