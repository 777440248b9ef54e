/*
 * Holds one MultiItemContainer.SubItem in a final field, set once at construction and returned
 * as-is by getArticle.
 */
package app.article2;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MultiItemContainer;

public class ArticleData {
    private final MultiItemContainer.SubItem article;

    public ArticleData(MultiItemContainer.SubItem article) {
        this.article = article;
    }

    public MultiItemContainer.SubItem getArticle() {
        return article;
    }
}
