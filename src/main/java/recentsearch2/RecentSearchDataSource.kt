package recentsearch2

import app.search2.EntityRecentSearch as RecentSearchEntity

/**
 * Storage operations for recent searches; every method suspends.
 */
interface RecentSearchDataSource {
    suspend fun getAll(): List<RecentSearchEntity>

    suspend fun insert(recentSearch: RecentSearchEntity)

    suspend fun update(recentSearch: RecentSearchEntity)

    suspend fun delete(recentSearch: RecentSearchEntity)

    suspend fun deleteAllButLatest(limit: Int)
}
