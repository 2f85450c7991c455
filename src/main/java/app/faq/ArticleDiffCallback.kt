/*
 * Tells ListAdapter that two articles are the same row when their ids match, and that the row
 * needs a rebind only when its title or body changes.
 */
package app.faq

import androidx.recyclerview.widget.DiffUtil
import helpcentre.content.Article

class ArticleDiffCallback : DiffUtil.ItemCallback<Article>() {
    override fun areItemsTheSame(oldItem: Article, newItem: Article) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean {
        return oldItem.title == newItem.title && oldItem.body == newItem.body
    }
}
