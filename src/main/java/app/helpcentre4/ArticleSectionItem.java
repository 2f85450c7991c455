/*
 * A help-centre list entry tagged ARTICLE_SECTION that holds one Section reference, set once by
 * its constructor.
 */
package app.helpcentre4;

import helpcentre.content.Section;

public class ArticleSectionItem extends HelpCentreItem {

  private final Section articleSection;

  public ArticleSectionItem(Section articleSection) {
    super(HelpCentreItemType.ARTICLE_SECTION);
    this.articleSection = articleSection;
  }

  public Section getArticleSection() {
    return articleSection;
  }
}
