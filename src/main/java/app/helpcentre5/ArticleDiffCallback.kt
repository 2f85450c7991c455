package app.helpcentre5

import androidx.recyclerview.widget.DiffUtil
import app.helpcentre4.ArticleItem
import app.helpcentre4.HelpCentreItem

/**
 * Diffs two help-centre item lists: article rows are the same row when their article ids match,
 * other rows when they are the same item; contents are the same when the items are equal.
 */
class ArticleDiffCallback(
    private val oldItems: List<HelpCentreItem>,
    private val newItems: List<HelpCentreItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return if (old is ArticleItem && new is ArticleItem) old.article.id == new.article.id else old === new
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
