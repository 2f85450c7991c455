package app.feed

import android.view.ViewGroup

/**
 * Entry points of the feed: how a content description makes its view holders.
 */
object AppModule {

    /**
     * Creates the holder for one kind of content; the adapter gives each factory its own view type.
     */
    interface ViewHolderFactory<T> {
        fun createViewHolder(parent: ViewGroup): ContentViewHolder<T>
    }
}

typealias ViewHolderFactory<T> = AppModule.ViewHolderFactory<T>

/**
 * Wraps a creation lambda as a ViewHolderFactory.
 */
fun <T> createViewHolderFactory(create: (parent: ViewGroup) -> ContentViewHolder<T>): ViewHolderFactory<T> =
    object : ViewHolderFactory<T> {
        override fun createViewHolder(parent: ViewGroup): ContentViewHolder<T> = create(parent)
    }
