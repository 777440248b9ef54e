/*
 * Genre list screen built on the shared base fragment. After the base view is created, the toolbar
 * gets a title that depends on whether a tab with id "special" exists, plus a back arrow that
 * finishes the host activity. Each time the base shows the list, the activity is notified and a
 * "list-genre" screen view is tracked.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.genrelist;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.links.AnalyticsTracker;

import app.push.TabRepository;

import genre.list.BaseGenreListFragment;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class GenreListFragment extends BaseGenreListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		setupToolbar(view);

		return view;
	}

	private void setupToolbar(View view) {
		Toolbar toolbar = view.findViewById(R.id.toolbar);
		Resources resources = getResources();
		// A missing "special" tab selects the older title string. MenuFragment makes the same
		// check for its genre list label, so the two labels agree.
		if (new TabRepository().findTabById(getContext(), "special") == null) {
			setToolbarTitle(toolbar, resources.getString(R.string.title_activity_yjssgenrelist_old_version));
		} else {
			setToolbarTitle(toolbar, resources.getString(R.string.title_activity_yjssgenrelist));
		}
		toolbar.setNavigationIcon(R.drawable.arrow_back);
		toolbar.setNavigationContentDescription(R.string.back_button);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_yjssgenrelist, container, false);
	}

	@Override
	protected void showGenreList() {
		super.showGenreList();
		notifyActivity();
		AnalyticsTracker.trackScreen("list-genre");
	}

}
