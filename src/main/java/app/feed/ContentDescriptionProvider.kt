package app.feed

/**
 * Implementations supply a description typed to T.
 */
interface ContentDescriptionProvider<T> {
    fun getContentDescription(): ContentDescription<T>
}
