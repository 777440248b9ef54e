/*
 * News tab list: the loader fetches the tab ranking for this genre through TabDataLoader. The page
 * number is display plus one, and the callback is built for the ad index. The cache key always
 * ends in _news.
 */
package app.article;

import app.push.TabDataLoader;
import app.refresh.VideoLoader;

/**
 * ニュース用の記事一覧。
 */
public class NewsFragment extends ArticleListFragment {


    public static NewsFragment newInstance(String genreId) {

        NewsFragment f = new NewsFragment();
        f.setArguments(newGenreArgs(genreId));
        return f;
    }

    @Override
    protected VideoLoader createPresenter(String genreId) {

        return new VideoLoader(genreId, buildCacheKey(genreId)) {

            @Override
            protected void render(int display, int adIndex) {

                new TabDataLoader().loadTabRanking(
                        genreId,
                        display + 1,
                        createCallback(adIndex, NewsFragment.this.getContext()));
            }
        };
    }

    @Override
    protected String buildCacheKey(String genreId) {

        // For example, g1 gives g1_news and null gives news_news.
        String key = genreId == null ? "news" : genreId;
        return key + "_news";
    }
}
