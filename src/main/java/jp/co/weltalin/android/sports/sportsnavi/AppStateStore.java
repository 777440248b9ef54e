package jp.co.weltalin.android.sports.sportsnavi;

import androidx.fragment.app.Fragment;

import app.article.ColumnFragment;
import app.article.NewsFragment;
import app.article.TimelineFragment;
import app.special.SpecialContentFragment;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.NativeMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TodayScheduleMenu;
import jp.co.weltalin.android.sports.sportsnavi.frontend.gameList.GameListFragment;

import schedule.TodayScheduleFragment;

/**
 * Final with no fields, so instances carry no state. createFragment is the factory of the native
 * tab fragments.
 */
public final class AppStateStore {

    /**
     * Builds the fragment that shows a native menu of the genre tab, picked by the menu's kind.
     */
    public static Fragment createFragment(String genreId, NativeMenu menu) {
        switch (menu.getKind()) {
            case PICKUP:
                return app.jalririo.GenreListFragment.newInstance(genreId);
            case NEWS:
                return NewsFragment.newInstance(genreId);
            case COLUMN:
                return ColumnFragment.newInstance(genreId);
            case ARTICLES:
                return TimelineFragment.newInstance(genreId);
            case TODAY_SCHEDULE:
                // The menu's day (yesterday, today or tomorrow) as yyyyMMdd.
                return TodayScheduleFragment.newInstance(((TodayScheduleMenu) menu).getDate(), genreId);
            case SCORE:
                return GameListFragment.Companion.newInstance(genreId);
            case WHOLE:
                return new genre.list.GenreListFragment();
            case SPECIAL:
                return SpecialContentFragment.newInstance();
            default:
                return null;
        }
    }
}
