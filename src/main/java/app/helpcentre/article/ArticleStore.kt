/*
 * Defines the contract shared by the network article loader and the in-memory cache: a suspending
 * load, plus synchronous storage and lookup by section id.
 */
package app.helpcentre.article

import android.util.LongSparseArray
import helpcentre.content.Article
import helpcentre.content.Section

interface ArticleStore {

    abstract suspend fun loadArticles(): List<Article>

    fun hasArticles(): Boolean

    /**
     * Implementations may throw IllegalAccessException here, so Java callers must handle it.
     */
    @Throws(IllegalAccessException::class)
    fun storeArticles(articles: List<Article>)
    
    fun getArticles(): List<Article>

    fun getSectionList(): List<Section>

    fun getArticlesForSection(sectionId: Long): List<Article>

    fun getSection(sectionId: Long): Section?

    fun getSectionMap(): LongSparseArray<Section>

    companion object
}
