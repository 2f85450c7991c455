/*
 * Fetches help-centre articles over the network for the locale set in the help-centre
 * configuration. Only loadArticles does work. Every other ArticleStore method throws
 * IllegalAccessException, so this class works as a load source but not as a store to read from or
 * write to.
 */
package app.helpcentre.article

import android.util.LongSparseArray
import app.help.network.ArticleApiFactory
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre.view2.LocaleFormatter
import helpcentre.content.Article
import helpcentre.content.Section

class ArticleAmazonS3Source(
    private val apiService: ArticleApiFactory,
    private val helpCentreConfiguration: HelpCentreContract
) : ArticleStore {

    override fun getSectionList(): List<Section> {
        throw IllegalAccessException()
    }

    /**
     * Creates a fresh article API on every call and sends the formatted locale. Errors thrown by
     * fetchArticleList propagate to the calling coroutine.
     */
    override suspend fun loadArticles(): List<Article> {
        val locale = LocaleFormatter.format(helpCentreConfiguration.locale)
        val api = apiService.createArticleApi()
        return api.fetchArticleList(locale).articles
    }

    override fun hasArticles(): Boolean {
        throw IllegalAccessException()
    }

    @Throws(IllegalAccessException::class)
    override fun storeArticles(articles: List<Article>) {
        throw IllegalAccessException()
    }

    override fun getArticles(): ArrayList<Article> {
        throw IllegalAccessException()
    }

    override fun getArticlesForSection(sectionId: Long): ArrayList<Article> {
        throw IllegalAccessException()
    }

    override fun getSection(sectionId: Long): Section? {
        throw IllegalAccessException()
    }

    override fun getSectionMap(): LongSparseArray<Section> {
        throw IllegalAccessException()
    }
}
