/*
 * Binds an article's title to a row and opens the article viewer when that title is tapped. The
 * extra key is spelled out in full and matches HelpCentreIntentCreator's EXTRA_ARTICLE_ID.
 */
package app.faq

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.ui.article.ArticleViewerActivity
import helpcentre.content.Article

class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.StubIds.article_name)

    fun bind(article: Article) {
        titleView.text = article.title
        // Each bind replaces the listener, so a recycled row opens the article it is bound to now.
        titleView.setOnClickListener { openArticle(this, article, it) }
    }

    private fun openArticle(holder: ArticleViewHolder, article: Article, view: View) {
        val intent = Intent(holder.titleView.context, ArticleViewerActivity::class.java)
        intent.putExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_ARTICLE_ID", article.id)
        holder.titleView.context.startActivity(intent)
    }
}
