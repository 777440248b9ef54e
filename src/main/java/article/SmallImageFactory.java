package article;

import app.article.NormalImageFactory;

/**
 * Creates the rows of small-image articles (view type 2, e.g. PR articles). They use the normal
 * image-article row, whose photo is the small one, with its binding, click handling and logging.
 */
public class SmallImageFactory extends NormalImageFactory {
}
