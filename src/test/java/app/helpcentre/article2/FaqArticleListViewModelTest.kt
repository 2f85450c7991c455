/*
 * Loads help-centre articles through ArticleRepository from a network source served by the local
 * backend, and checks the view model's state and the shared ArticleCache.
 */
package app.helpcentre.article2

import android.app.Application
import android.os.Looper
import android.util.LongSparseArray
import app.coroutines.DefaultDispatchers
import app.helpcentre.article.ArticleCache
import app.helpcentre.article.ArticleStore
import backend.BackendServer
import com.renvalio.helpcentre.network.ArticleApi
import helpcentre.content.Article
import helpcentre.content.Section
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.ArticleRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// The FAQ list: articles come from the help centre's article file for the locale and are kept in
// the in-memory article cache; a failed load shows the empty state.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaqArticleListViewModelTest {

    /**
     * Requests go to the local backend server under "help/", and Gson turns the responses into
     * Article lists.
     */
    private val api = Retrofit.Builder()
        .baseUrl(BackendServer.shared().baseUrl() + "help/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ArticleApi::class.java)

    /** The network article source for one locale, as the help centre's S3 source reads it. */
    private fun network(locale: String) = object : ArticleStore {
        // loadArticles is the only member that does real work. Every other member throws
        // IllegalAccessException, so the test fails if the repository uses this source for cache
        // duties.
        override suspend fun loadArticles(): List<Article> = api.fetchArticleList(locale).articles
        // Always reports no articles, so whether articles are available depends on ArticleCache
        // alone.
        override fun hasArticles() = false
        override fun storeArticles(articles: List<Article>) = throw IllegalAccessException()
        override fun getArticles() = throw IllegalAccessException()
        override fun getSectionList(): List<Section> = throw IllegalAccessException()
        override fun getArticlesForSection(sectionId: Long): List<Article> = throw IllegalAccessException()
        override fun getSection(sectionId: Long): Section? = throw IllegalAccessException()
        override fun getSectionMap(): LongSparseArray<Section> = throw IllegalAccessException()
    }

    /**
     * ArticleCache is one shared object, so it is emptied before each test to keep one test's load
     * from leaking into another.
     */
    @Before
    fun emptyTheCache() = ArticleCache.storeArticles(emptyList())

    /**
     * Starts the load, then polls the state every 20 ms while idling the main looper, so posted
     * state updates are delivered, until the state leaves ArticleListLoading.
     */
    private fun loaded(viewModel: FaqArticleListViewModel): ArticleListState = runBlocking {
        viewModel.loadArticles()
        withTimeout(10_000) {
            while (viewModel.state.value == ArticleListState.ArticleListLoading) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        viewModel.state.value
    }

    @Test
    fun theListIsLoadedOnceAndThenServedFromTheCacheWithItsSections() {
        val viewModel = FaqArticleListViewModel(ArticleRepository(DefaultDispatchers, ArticleCache, network("en-gb")))
        // Nothing has loaded yet and the cache is empty, so the view model reports itself
        // unavailable.
        assertFalse(viewModel.isAvailable)

        val state = loaded(viewModel) as ArticleListState.Success
        // The en-gb list from the backend holds 4 articles.
        assertEquals(4, state.articleList.size)
        assertTrue(viewModel.isAvailable)
        // The cache derives three sections from the loaded articles, in id order 1 to 3.
        assertEquals(listOf(Section(1, "Orders"), Section(2, "Payments"), Section(3, "Account")), ArticleCache.getSectionList())

        // A source that cannot load no longer matters once the cache holds the articles.
        val cached = loaded(FaqArticleListViewModel(ArticleRepository(DefaultDispatchers, ArticleCache, network("xx-xx"))))
        // Equal Success states show that the cached list matches the list loaded from the network.
        assertEquals(state, cached)
    }

    @Test
    fun aFailedLoadShowsTheEmptyStateAndCachesNothing() {
        val viewModel = FaqArticleListViewModel(ArticleRepository(DefaultDispatchers, ArticleCache, network("fr-fr")))
        // The fr-fr request fails, so the state settles on ArticleListEmpty and nothing is stored,
        // which leaves isAvailable false.
        assertEquals(ArticleListState.ArticleListEmpty, loaded(viewModel))
        assertFalse(viewModel.isAvailable)
    }
}
