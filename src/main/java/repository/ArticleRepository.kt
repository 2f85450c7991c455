/*
 * Serves help-centre articles and sections, preferring an in-memory ArticleStore over a network
 * one. getArticleList() runs on the IO dispatcher and loads from the network only when memory
 * holds no articles. It writes what it loaded into memory and turns any failure into an empty
 * list. Section lookups read memory only, so they see only what has been stored there.
 */
package repository

import android.util.LongSparseArray

import app.coroutines.DispatcherProvider
import app.helpcentre.article.ArticleStore

import helpcentre.content.Article
import helpcentre.content.Section

import kotlinx.coroutines.withContext

import outcome.Outcome
import outcome.failure
import outcome.success

class ArticleRepository(
        private val coroutineContexts: DispatcherProvider,
        private val memoryArticleSource: ArticleStore,
        private val networkArticleSource: ArticleStore) {


    suspend fun getArticleList(): List<Article> = withContext(coroutineContexts.io) {
        val result: Outcome<List<Article>> = try {
            val articles = if (memoryArticleSource.hasArticles()) {
                memoryArticleSource.getArticles()
            } else {
                // only articles loaded from the network are written to the memory cache
                val loaded = networkArticleSource.loadArticles()
                cacheArticles(loaded)
                loaded
            }

            success(articles)
        } catch (e: Throwable) {
            failure(e)
        }

        // Any caught exception, including one thrown by cacheArticles, ends here as an empty list,
        // so callers cannot tell a failed load from an empty help centre.
        when (result) {
            is Outcome.Failure -> emptyList<Article>()
            is Outcome.Success -> result.value
        }
    }

    /**
     * Unlike getArticleList(), this runs on the caller's thread, calls
     * networkArticleSource.getArticles() instead of loadArticles(), and caches nothing.
     */
    fun getArticles(): List<Article> {
        if (memoryArticleSource.hasArticles()) {
            return memoryArticleSource.getArticles()
        }

        return networkArticleSource.getArticles()
    }

    fun getArticlesByCategoryId(id: Long): List<Article>? {
        return memoryArticleSource.getArticlesForSection(id)
    }

    fun getCategoryById(id: Long): Section? {
        return memoryArticleSource.getSection(id)
    }

    fun getCategories(): List<Section> {
        return memoryArticleSource.getSectionList()
    }

    fun getCategoriesById(): LongSparseArray<Section> {
        return memoryArticleSource.getSectionMap()
    }

    @Throws(IllegalAccessException::class)
    fun cacheArticles(articles: List<Article>) {
        memoryArticleSource.storeArticles(articles)
    }

    fun isCacheAvailable(): Boolean {
        return memoryArticleSource.hasArticles()
    }
}
