/*
 * Holds help-centre articles and their sections in memory for the whole process. storeArticles
 * replaces the article list and adds a Section for each section id not seen before. The getters
 * read from those two collections. loadArticles returns whatever was last stored, so it is empty
 * until storeArticles runs.
 */
package app.helpcentre.article

import android.util.LongSparseArray
import helpcentre.content.Article
import helpcentre.content.Section

object ArticleCache : ArticleStore {
    private val articles: MutableList<Article> = mutableListOf()
    /**
     * Sections are keyed by section id and only ever added, so they outlive the articles that
     * created them.
     */
    private val sections = LongSparseArray<Section>()

    override fun getSectionList(): List<Section> {
        val sectionList: MutableList<Section> = mutableListOf()
        val size = sections.size()
        for (n in 0 until size) {
            val section = sections.valueAt(n)
            sectionList.add(section)
        }
        return sectionList
    }

    override suspend fun loadArticles(): List<Article> = articles

    override fun hasArticles() = articles.isNotEmpty()

    /**
     * The filter runs over the whole list before any put. Within one call, several articles with
     * the same new sectionId all pass, and the last one's sectionName wins. Across calls the first
     * name stays: storing section 5 as "News" and later as "Updates" keeps "News".
     */
    override fun storeArticles(articles: List<Article>) {
        this.articles.clear()
        this.articles.addAll(articles)
        val missingSections = articles
                .filter { sections[it.sectionId] == null }
        missingSections.forEach {
            val section = Section(it.sectionId, it.sectionName)
            this.sections.put(it.sectionId, section)
        }
    }

    /**
     * Like loadArticles, this hands out the backing list itself, so a later storeArticles clears
     * and refills a list that callers already hold.
     */
    override fun getArticles(): List<Article> = articles

    /**
     * A linear scan that builds a new list on each call. An unknown id or an empty cache gives an
     * empty list.
     */
    override fun getArticlesForSection(sectionId: Long): List<Article> {
        val result = ArrayList<Article>()
        if (hasArticles()) {
            for (article in articles) {
                if (article.sectionId == sectionId) {
                    result.add(article)
                }
            }
        }
        return result
    }

    override fun getSection(sectionId: Long): Section? = sections[sectionId]

    override fun getSectionMap(): LongSparseArray<Section> = sections
}
