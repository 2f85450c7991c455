/*
 * Declares suspending operations to get, insert, update and delete recent-search entries, plus a
 * bulk delete that takes a limit.
 */
package recentsearch2

import app.search2.EntityRecentSearch

interface RecentSearchDataSource {
    suspend fun getAll(): List<EntityRecentSearch>

    suspend fun insert(recentSearch: EntityRecentSearch)

    suspend fun update(recentSearch: EntityRecentSearch)

    suspend fun delete(recentSearch: EntityRecentSearch)

    suspend fun deleteAllButLatest(limit: Int)
}
