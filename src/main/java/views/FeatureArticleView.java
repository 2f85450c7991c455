package views;

import helpcentre.content.Article;

/**
 * A featured help article row.
 */
public interface FeatureArticleView {
    void showArticle(Article article);
}
