/*
 * Shows help-centre items in a sectioned list and narrows them by a search query. setSource keeps
 * the full list as source and resets nuggets, the displayed list that every count, view-type and
 * item lookup reads. applySearchQuery runs ArticleFilter, where non-article items always pass and
 * articles pass when their title or body contains the query, ignoring case. The result then
 * replaces nuggets through a DiffUtil diff. withLayoutInflater must run before views are created,
 * because it registers the only holder factory, the one for article items.
 */
package app.helpcentre2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import app.helpcentre.inject.GarleRenCallbacks
import app.helpcentre4.ArticleItem
import app.helpcentre4.HelpCentreItem as HelpCentreNugget
import app.helpcentre4.HelpCentreItem.HelpCentreItemType
import app.helpcentre5.ArticleDiffCallback
import app.helpcentre6.ArticleTitleViewHolder
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.SectionedAdapter
import com.renvalio.helpcentre.R
import helpcentre.content.Article
import java.util.Locale

internal class HelpCentreNuggetAdapter(private val mHelpCentreUiListener: GarleRenCallbacks) :
        SectionedAdapter<List<HelpCentreNugget>, HelpCentreNugget>(), Filterable
{

    private var filter: Filter = ArticleFilter()
    private var nuggets: List<HelpCentreNugget> = emptyList()

    // Registers the factory under ARTICLE's ordinal, the value getContentViewType returns for
    // article items, and returns the adapter so calls can be chained.
    fun withLayoutInflater(layoutInflater: LayoutInflater): HelpCentreNuggetAdapter = apply {
        registerFactory(HelpCentreItemType.ARTICLE.ordinal) { createArticleTitleHolder(layoutInflater, this, it) }
    }

    // Keeps the displayed list in step with every new source.
    override fun setSource(helpCentreNuggets: List<HelpCentreNugget>) {
        super.setSource(helpCentreNuggets)
        nuggets = source
    }

    fun applySearchQuery(newText: String) {
        filter.filter(newText)
    }

    override fun getFilter(): Filter = filter

    // Sized from the displayed list, so it shrinks as a search narrows the results.
    override fun getHeaderCount(): Int = nuggets.size

    override fun getContentViewType(position: Int): Int = getItem(position).type.ordinal

    override fun getItem(position: Int): HelpCentreNugget = nuggets[position]

    private fun createArticleTitleHolder(layoutinflater: LayoutInflater,
                                         adapter: HelpCentreNuggetAdapter,
                                         group: ViewGroup): BaseViewHolder {
        val view: View = layoutinflater.inflate(R.layout.view_article_title, group, false)
        return ArticleTitleViewHolder(view, adapter.mHelpCentreUiListener)
    }

    private inner class ArticleFilter : Filter() {

        /**
         * Lowercases both sides with the default locale. An empty query matches everything;
         * otherwise the title is checked before the body. Example: the query "Refund" against the
         * title "Refunds and returns" becomes "refund" inside "refunds and returns", so the result
         * is true.
         */
        private fun matchesArticle(article: Article, query: String): Boolean {
            val title = article.title
            val body = article.body
            val search = query.lowercase(Locale.getDefault())

            if (TextUtils.isEmpty(query)) return true
            if (!TextUtils.isEmpty(title) && title.lowercase(Locale.getDefault()).contains(search)) return true
            if (TextUtils.isEmpty(body) || !body.lowercase(Locale.getDefault()).contains(search)) return false

            return true
        }

        /**
         * Android's Filter runs this off the main thread. It throws if no source has been set, and
         * an empty query copies the whole source.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val query = charSequence.toString()
            val nuggets = mutableListOf<HelpCentreNugget>()
            requireNotNull(source) { "Source can't be null before filtering." }

            if (query.isEmpty()) {
                nuggets.addAll(source)
            } else {
                for (helpCentreItem in source) {
                    // Only ArticleItem entries are tested, and every other item is kept whatever
                    // the query.
                    if (helpCentreItem is ArticleItem) {
                        val article = helpCentreItem.article
                        if (matchesArticle(article, query)) nuggets.add(helpCentreItem)
                    } else {
                        nuggets.add(helpCentreItem)
                    }
                }
            }

            return FilterResults().apply { values = nuggets }
        }

        /**
         * The diff is computed against the old nuggets before the swap, and updates are dispatched
         * after it, so the adapter's counts already match the new list when the notifications
         * arrive.
         */
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            val nugget = filterResults.values as List<HelpCentreNugget>
            val diffUtilCallback = ArticleDiffCallback(nuggets, nugget)
            val diffToResult = DiffUtil.calculateDiff(diffUtilCallback)
            nuggets = nugget
            diffToResult.dispatchUpdatesTo(this@HelpCentreNuggetAdapter)
        }

    }
}
