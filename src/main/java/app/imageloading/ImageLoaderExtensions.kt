/*
 * Wraps the receiver ImageLoader as a CoroutineImageLoader that runs in the supplied scope.
 */
package app.imageloading

import kotlinx.coroutines.CoroutineScope

fun ImageLoader.toCoroutineImageLoader(coroutineScope: CoroutineScope) =
    object : CoroutineImageLoader {
        override val scope: CoroutineScope
            get() = coroutineScope
        override val imageLoader: ImageLoader
            get() = this@toCoroutineImageLoader
    }
