/*
 * A help-centre list entry of type ARTICLE that carries one Article, fixed at construction.
 */
package app.helpcentre4;

import helpcentre.content.Article;

public class ArticleItem extends HelpCentreItem {

  private final Article article;

  public ArticleItem(Article article) {
    super(HelpCentreItemType.ARTICLE);
    this.article = article;
  }

  public Article getArticle() {
    return article;
  }
}
