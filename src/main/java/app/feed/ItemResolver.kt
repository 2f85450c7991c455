package app.feed

typealias DisplayItems<T> = MutableList<ContentDescriptionProvider<T>>

typealias FeedListBuilder = DisplayItemQualifiedResolver

/**
 * Loads the providers of the feed's rows, in display order.
 */
interface ItemResolver {
    suspend fun loadItems(): DisplayItems<Any>
}
