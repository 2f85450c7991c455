/*
 * Adapts the callback-based ImageLoader to coroutines: the default method launches in the given
 * scope, suspends until the wrapped loader reports a result, then passes that Boolean to the
 * caller's callback.
 */
package app.imageloading

import android.widget.ImageView
import app.image.resize.DimensionFixed
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

interface CoroutineImageLoader {
    val scope: CoroutineScope
    val imageLoader: ImageLoader

    fun loadRestaurantImage(
        imageView: ImageView,
        loadedAt: Long,
        primaryCuisine: String,
        dimension: DimensionFixed?,
        callback: (Boolean) -> Unit,
    ) {
        scope.launch {
            val loadSuccess = suspendCancellableCoroutine { continuation ->
                imageLoader.loadRestaurantImage(imageView, loadedAt, primaryCuisine, dimension) {
                    // Resume is skipped once the coroutine is cancelled or already resumed,
                    // because a second resume would throw; if the scope is cancelled, the caller's
                    // callback is never run.
                    if (continuation.isActive) {
                        continuation.resume(it)
                    }
                }
            }
            callback(loadSuccess)
        }
    }
}
