/*
 * Wraps a recent-search data source so that each call runs on the IO dispatcher. Callers can
 * invoke it from any coroutine, and their own thread is not blocked while the data source works.
 */
package app.recentsearch

import app.coroutines.DispatcherProvider
import app.search2.EntityRecentSearch
import kotlinx.coroutines.withContext
import recentsearch2.RecentSearchDataSource

class RecentSearchRepository(
    private val coroutineContexts: DispatcherProvider,
    private val recentSearchDao: RecentSearchDataSource
) {
    suspend fun getAll(): List<EntityRecentSearch> = withContext(coroutineContexts.io) {
        recentSearchDao.getAll()
    }

    suspend fun insert(street: EntityRecentSearch) = withContext(coroutineContexts.io) {
        recentSearchDao.insert(street)
    }

    suspend fun update(street: EntityRecentSearch) = withContext(coroutineContexts.io) {
        recentSearchDao.update(street)
    }

    suspend fun delete(street: EntityRecentSearch) = withContext(coroutineContexts.io) {
        recentSearchDao.delete(street)
    }

    /**
     * Passes limit straight to deleteAllButLatest, which by its name keeps that many recent
     * entries.
     */
    suspend fun trimTo(limit: Int) = withContext(coroutineContexts.io) {
        recentSearchDao.deleteAllButLatest(limit)
    }
}
