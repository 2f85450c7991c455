/*
 * Declares the image-loading operations the app calls, each aimed at an ImageView, and all but
 * setPlaceholder report success or failure through a Boolean callback. Defaults let callers leave
 * out the callback, cache bypass, fallback and error values. Only loadImageWithCallback,
 * loadDishImageWithPlaceholder and loadMenuImage require an explicit callback.
 */
package app.imageloading

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.image.resize.DimensionFixed

interface ImageLoader {
    /**
     * This is the one operation that CoroutineImageLoader wraps, and it relies on the callback
     * being invoked to finish its suspension.
     */
    fun loadRestaurantImage(
        imageView: ImageView,
        loadedAt: Long,
        primaryCuisine: String,
        dimension: DimensionFixed?,
        callback: (Boolean) -> Unit = {},
    )

    fun loadDishImage(
        imageView: ImageView,
        url: String,
        dimension: DimensionFixed?,
        bypassCache: Boolean = false,
        callback: (Boolean) -> Unit = {},
    )

    /**
     * Like loadDishImage with primaryCuisine added, and with the same defaults.
     */
    fun loadDishImageWithCuisine(
        imageView: ImageView,
        url: String,
        primaryCuisine: String,
        dimension: DimensionFixed?,
        bypassCache: Boolean = false,
        callback: (Boolean) -> Unit = {},
    )

    fun loadImageWithCallback(
        imageView: ImageView,
        url: String,
        callback: (Boolean) -> Unit,
    )

    fun loadDishImageWithPlaceholder(
        imageView: ImageView,
        url: String,
        dimension: DimensionFixed?,
        placeholder: Drawable?,
        callback: (Boolean) -> Unit,
    )

    fun setPlaceholder(
        imageView: ImageView,
        url: String,
        placeholder: Drawable?,
    )

    fun loadMenuImage(
        imageView: ImageView,
        url: String,
        dimension: DimensionFixed?,
        skipMemory: Boolean,
        callback: (Boolean) -> Unit,
    )

    /**
     * Only here may url be null, and fallback and error are optional ints that are passed on to
     * the implementation.
     */
    fun loadFromUrl(
        imageView: ImageView,
        url: String?,
        fallback: Int? = null,
        error: Int? = null,
        callback: (Boolean) -> Unit = {},
    )
}
