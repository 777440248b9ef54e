/*
 * Column tab list: the loader fetches the tab summary for this genre through TabDataLoader. The
 * page number is display plus one, and the callback is built for the given ad index. The cache key
 * is column when there is no genre, otherwise the genre id followed by _column.
 */
package app.article;

import app.push.TabDataLoader;
import app.refresh.VideoLoader;

public class ColumnFragment extends ArticleListFragment {

    public static ColumnFragment newInstance(String genreId) {

        ColumnFragment f = new ColumnFragment();
        f.setArguments(newGenreArgs(genreId));
        return f;
    }

    @Override
    protected VideoLoader createPresenter(String genreId) {

        return new VideoLoader(genreId, buildCacheKey(genreId)) {

            @Override
            protected void render(int display, int adIndex) {

                new TabDataLoader().loadTabSummary(
                        genreId,
                        display + 1,
                        createCallback(adIndex, ColumnFragment.this.getContext()));
            }
        };
    }

    @Override
    protected String buildCacheKey(String genreId) {
        // For example, g1 gives g1_column and null gives column.
        return (genreId == null ? "column" : genreId + "_column");
    }
}
