/*
 * Registers a single binder, the article renderer, under the ARTICLE item type's ordinal each time
 * reset() runs, so this registry binds only article items.
 */
package app.helpcentre2;

import app.helpcentre4.HelpCentreItem;
import app.ui.adapter.SectionedAdapter;

import helpcentre.nuggets.ArticleNuggetRenderer;

public class ArticleItemBinder extends SectionedAdapter.SectionRegistry {
    private final ArticleNuggetRenderer article;

    public ArticleItemBinder(ArticleNuggetRenderer articleRenderer) {
        article = articleRenderer;
    }

    @Override
    public void reset() {
        putBinder(HelpCentreItem.HelpCentreItemType.ARTICLE.ordinal(), article);
    }
}
