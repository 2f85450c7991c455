/*
 * Binds a featured-article item by passing its article to the action-buttons view to display.
 */
package helpcentre.nuggets

import app.helpcentre4.FeaturedArticleItem
import app.ui.adapter.ItemBinder
import views.ActionButtonsView

class ActionButtonsRenderer : ItemBinder<FeaturedArticleItem, ActionButtonsView> {

    override fun bind(nugget: FeaturedArticleItem, actionButtonsView: ActionButtonsView) {
        actionButtonsView.showArticle(nugget.article)
    }

}
