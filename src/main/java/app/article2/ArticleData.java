package app.article2;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ArticleList;

/**
 * Holds one article sub-item to pass around as a list entry.
 */
public class ArticleData {
    private final ArticleList.SubItem article;

    public ArticleData(ArticleList.SubItem article) {
        this.article = article;
    }

    public ArticleList.SubItem getArticle() {
        return article;
    }
}
