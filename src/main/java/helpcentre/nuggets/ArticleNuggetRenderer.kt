/*
 * Binds an article item to an ErrorListener, passing the article title as the message and the
 * whole article to showError.
 */
package helpcentre.nuggets

import app.helpcentre4.ArticleItem
import app.ui.adapter.ItemBinder
import app.ui.contract.ErrorListener

class ArticleNuggetRenderer : ItemBinder<ArticleItem, ErrorListener> {
    override fun bind(nugget: ArticleItem, articleView: ErrorListener) {
        val article = nugget.article
        articleView.showMessage(article.title)
        articleView.showError(article)
    }
}
