/*
 * Concrete genre list whose only job is inflating its layout; the base class casts the root to
 * RelativeLayout and looks up inner_error_layout and genre_list in it.
 */
package genre.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * Genre List Fragment
 */
public class GenreListFragment extends BaseGenreListFragment {

    // methods from BaseGenreListFragment
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yjssinnergenrelist, container, false);
    }

}
