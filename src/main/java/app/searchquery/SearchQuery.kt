package app.searchquery

import provider.ValueProvider

/**
 * A search term that may be absent (null value).
 */
typealias SearchQuery<T> = ValueProvider<T?>

/**
 * The search without a term.
 */
object EmptySearchQuery {
    fun empty(): SearchQuery<String> = ValueProvider { null }
}
