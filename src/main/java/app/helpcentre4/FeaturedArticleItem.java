/*
 * Entry of type FEATURED_ARTICLE holding one Article; its shape matches ArticleItem and only the
 * type tag differs.
 */
package app.helpcentre4;

import helpcentre.content.Article;

public class FeaturedArticleItem extends HelpCentreItem {

  private final Article article;

  public FeaturedArticleItem(Article article) {
    super(HelpCentreItemType.FEATURED_ARTICLE);
    this.article = article;
  }

  public Article getArticle() {
    return article;
  }
}
