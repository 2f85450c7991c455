/*
 * Shows help articles in a RecyclerView and narrows them by a search string. The full list is held
 * in articles and set through updateArticles or setArticles, but rows come only from currentList.
 * currentList changes only when ArticleFilter passes a result to submitList, so a new source list
 * appears on screen only after filterArticles runs. Android's Filter runs performFiltering on a
 * worker thread and publishResults on the main thread.
 */
package app.faq

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import com.renvalio.helpcentre.R
import helpcentre.content.Article

class ArticleAdapter : ListAdapter<Article, ArticleViewHolder>(ArticleDiffCallback()), Filterable {

	var articles: List<Article> = emptyList()
		private set

	private val filter: ArticleFilter = ArticleFilter()

	inner class ArticleFilter : Filter() {
		override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults? {
			val filteredList =
				if (charSequence.isNullOrEmpty()) {
					// An empty or null query keeps every article, as a fresh copy of the source
					// list.
					articles.toList()
				} else {
					// A case-insensitive match on title or body: the query "REFUND" keeps an
					// article titled "Refunds".
					articles
						.filter { article ->
							article.title.contains(charSequence, ignoreCase = true) || article.body.contains(
								charSequence,
								ignoreCase = true
							)
						}
						.toList()
				}

			var filterResults =  Filter.FilterResults()
			filterResults.values = filteredList
			return filterResults
		}

		override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
			val filteredList = results!!.values as List<Article>
			submitList(filteredList)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
		val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// attachToRoot is false because RecyclerView attaches the row itself; parent still
		// supplies the layout params.
		val view = inflater.inflate(R.layout.view_faq_article, parent, false)
		return ArticleViewHolder(view)
	}

	override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
		val article = currentList[position]
		holder.bind(article)
	}

	override fun getItemCount(): Int = currentList.size

	fun filterArticles(text: String) {
		val filter = filter
		filter.filter(text)
	}

	/**
	 * Only replaces the source list. The displayed rows stay the same until the next filter pass.
	 */
	fun updateArticles(newArticleList: List<Article>) {
		articles = newArticleList
	}

	/** The source list under the name the FAQ fragment uses. */
	fun setArticles(newArticleList: List<Article>) = updateArticles(newArticleList)

	override fun getFilter(): Filter = filter
}
