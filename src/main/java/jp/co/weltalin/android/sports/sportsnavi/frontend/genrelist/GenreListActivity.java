/*
 * Activity that fills its content area with GenreListFragment. The fragment is added only on first
 * creation; after recreation the fragment manager restores the existing one, and replacing it
 * again would discard that fragment's state.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.genrelist;

import android.os.Bundle;

import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;

/**
 * Hosts GenreListFragment: every genre, from the menu.
 */
public class GenreListActivity extends YJSSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new GenreListFragment())
                    .commit();
        }
    }
}
