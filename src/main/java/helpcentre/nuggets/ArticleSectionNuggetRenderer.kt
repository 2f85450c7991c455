/*
 * Binds an article-section item by showing the section name as the message, then handing the full
 * section to the view.
 */
package helpcentre.nuggets

import app.helpcentre4.ArticleSectionItem
import app.ui.adapter.ItemBinder
import views.ArticleSectionView

class ArticleSectionNuggetRenderer : ItemBinder<ArticleSectionItem, ArticleSectionView> {
    override fun bind(nugget: ArticleSectionItem, articleSectionView: ArticleSectionView) {
        val articleSection = nugget.articleSection
        articleSectionView.showMessage(articleSection.name)
        articleSectionView.showArticleSection(articleSection)
    }
}
