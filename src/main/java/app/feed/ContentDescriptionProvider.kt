/*
 * Declares a source that supplies a ContentDescription for its own content type.
 */
package app.feed

interface ContentDescriptionProvider<out T> {
    fun getContentDescription(): ContentDescription<@UnsafeVariance T>
}
