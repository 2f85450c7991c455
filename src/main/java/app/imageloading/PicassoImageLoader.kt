/*
 * Loads remote images into ImageViews through Picasso. Each public load method starts a coroutine
 * on the main dispatcher, builds a request object for ImageProvider to turn into a URL, picks
 * placeholder and error drawables from the configurable fields or its arguments, and passes
 * everything to displayImage. displayImage builds and starts the Picasso request and reports
 * success or failure as a Boolean through the caller's callback. The drawable fields are read only
 * when each coroutine runs, so they should be assigned before loads are requested.
 */
package app.imageloading

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.image.resize.DimensionFixed
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import imageprovider.CuisineIconRequest
import imageprovider.DishImageRequest
import imageprovider.Euro2020HomeBannerImageRequest
import imageprovider.ImageProvider
import imageprovider.LegacyDishImageRequest
import imageprovider.OffersNoCardsImageRequest
import imageprovider.RestaurantImageRequest
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Picasso-based implementation of ImageLoader
 */
class PicassoImageLoader(
    private val picasso: Picasso,
    private val imageProvider: ImageProvider
) : ImageLoader, CoroutineScope {

    // Drawable configuration
    var bannerPlaceholder: Drawable? = null
    /**
     * A null field means Picasso is given no placeholder or error image for the loads that use it;
     * every non-null value is mutated before use, so state changes on one view do not spread
     * through shared drawable state.
     */
    var cuisinePlaceholder: Drawable? = null
    var cuisineError: Drawable? = null
    var dishPlaceholder: Drawable? = null
    var dishError: Drawable? = null
    var restaurantError: Drawable? = null

    // Coroutine scope for async operations
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Picasso callback adapter that converts Picasso callbacks to our lambda pattern
     */
    private class PicassoCallbackAdapter(
        private val callback: (Boolean) -> Unit
    ) : Callback {
        /**
         * Picasso calls this after the loaded image has been set on the view, so the lambda sees
         * true.
         */
        override fun onSuccess() {
            callback.invoke(true)
        }

        /**
         * The exception is dropped, so callers can tell only that the load failed, not why.
         */
        override fun onError(e: Exception?) {
            callback.invoke(false)
        }
    }

    /**
     * Core image loading logic shared by all load methods
     * @param useDefaultOptions whether to keep Picasso's fade-in animation
     */
    private fun displayImage(
        imageView: ImageView,
        imageUrl: String?,
        placeholder: Drawable?,
        error: Drawable?,
        callback: (Boolean) -> Unit = {},
        useDefaultOptions: Boolean = true
    ) {
        // Anything thrown while building or starting the request, such as Picasso rejecting a
        // blank path, falls back to the error drawable, or clears the view when it is null, and
        // the callback is told the load failed.
        try {
            // The URL can be null when ImageProvider yields none or the caller passes null.
            val requestCreator = picasso.load(imageUrl)
            
            error?.let { requestCreator.error(it) }
            placeholder?.let { requestCreator.placeholder(it) }
            
            // Dish loads pass false, so dish images appear at once instead of cross-fading from
            // the placeholder.
            if (!useDefaultOptions) {
                requestCreator.noFade()
            }

            // The adapter lets callers keep a plain (Boolean) -> Unit lambda instead of
            // implementing Picasso's Callback.
            val picassoCallback = PicassoCallbackAdapter(callback)
            // This starts the request asynchronously, and the callback fires later, once the image
            // loads or fails.
            requestCreator.into(imageView, picassoCallback)
        } catch (t: Throwable) {
            // With a null error drawable this clears the view's current image.
            imageView.setImageDrawable(error)
            callback(false)
        }
    }

    override fun loadRestaurantImage(
        imageView: ImageView,
        restaurantId: Long,
        primaryCuisine: String,
        dimensionFixed: DimensionFixed?,
        callback: (Boolean) -> Unit
    ) {
        // The supervisor job keeps one failing load from cancelling the scope or the other loads
        // running in it.
        launch {
            val request = RestaurantImageRequest(imageView, restaurantId, primaryCuisine, dimensionFixed)
            val imageUrl = imageProvider.restaurantImageUrl(request)
            // The restaurant load shares its placeholder with the banner loads, but has its own
            // error drawable.
            val placeholder = bannerPlaceholder?.mutate()
            val error = restaurantError?.mutate()
            
            displayImage(imageView, imageUrl, placeholder, error, callback)
        }
    }

    override fun loadDishImageWithPlaceholder(
        imageView: ImageView,
        imageId: String,
        dimensionFixed: DimensionFixed?,
        placeholder: Drawable?,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val request = Euro2020HomeBannerImageRequest(imageView, imageId, dimensionFixed)
            val imageUrl = imageProvider.euro2020BannerUrl(request)

            displayImage(imageView, imageUrl, bannerPlaceholder?.mutate(), placeholder?.mutate(), callback)
        }
    }

    override fun loadImageWithCallback(
        imageView: ImageView,
        cuisineSeoName: String,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val request = CuisineIconRequest(imageView, cuisineSeoName)
            val imageUrl = imageProvider.cuisineIconUrl(request)

            displayImage(imageView, imageUrl, cuisinePlaceholder?.mutate(), cuisineError?.mutate(), callback)
        }
    }

    override fun loadMenuImage(
        imageView: ImageView,
        urlTemplate: String,
        dimensionFixed: DimensionFixed?,
        shouldCenterCrop: Boolean,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val request = DishImageRequest(imageView, urlTemplate, dimensionFixed, shouldCenterCrop)
            val imageUrl = imageProvider.templatedImageUrl(request)

            // No placeholder or error drawable is set, and passing true keeps Picasso's fade-in.
            displayImage(imageView, imageUrl, null, null, callback, true)
        }
    }

    override fun loadFromUrl(
        imageView: ImageView,
        url: String?,
        placeholder: Int?,
        error: Int?,
        callback: (Boolean) -> Unit
    ) {
        // A null or empty URL skips Picasso and the coroutine. The view is set at once to the
        // error resource, or cleared when there is none, and the callback is not invoked on this
        // path.
        if (url.isNullOrEmpty()) {
            error?.let {
                imageView.setImageResource(it)
            } ?: imageView.setImageBitmap(null)
        } else {
            launch {
                // Resource ids are resolved to drawables inside the coroutine, on the main
                // dispatcher, just before the request is built.
                val placeholderDrawable = loadDrawable(imageView.context, placeholder)
                val errorDrawable = loadDrawable(imageView.context, error)

                displayImage(imageView, url, placeholderDrawable?.mutate(), errorDrawable?.mutate(), callback)
            }
        }
    }

    override fun loadDishImage(
        imageView: ImageView,
        urlTemplate: String,
        dimensionFixed: DimensionFixed?,
        shouldCenterCrop: Boolean,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val request = DishImageRequest(imageView, urlTemplate, dimensionFixed, shouldCenterCrop)
            val imageUrl = imageProvider.templatedImageUrl(request)

            // This shares the dish placeholder and error drawables with loadDishImageWithCuisine,
            // so changing those fields affects both kinds of load.
            displayImage(imageView, imageUrl, dishPlaceholder?.mutate(), dishError?.mutate(), callback, false)
        }
    }

    override fun loadDishImageWithCuisine(
        imageView: ImageView,
        restaurantId: String,
        dishSeoName: String,
        dimensionFixed: DimensionFixed?,
        shouldCenterCrop: Boolean,
        callback: (Boolean) -> Unit
    ) {
        launch {
            val request = LegacyDishImageRequest(imageView, restaurantId, dishSeoName, dimensionFixed, shouldCenterCrop)
            val imageUrl = imageProvider.legacyDishImageUrl(request)

            displayImage(imageView, imageUrl, dishPlaceholder?.mutate(), dishError?.mutate(), callback, false)
        }
    }

    /**
     * No callback is passed, so displayImage's default no-op lambda is used and the fade-in is
     * kept.
     */
    override fun setPlaceholder(imageView: ImageView, imageId: String, placeholders: Drawable?) {
        launch {
            val request = OffersNoCardsImageRequest(imageView, imageId)
            val imageUrl = imageProvider.offersImageUrl(request)

            // The same drawable serves as placeholder and error image
            displayImage(imageView, imageUrl, placeholders?.mutate(), placeholders?.mutate())
        }
    }

    /**
     * Resolves an optional drawable resource id to a drawable
     */
    private fun loadDrawable(context: Context, resId: Int?): Drawable? {
        // A null id yields a null drawable, so displayImage sets no placeholder or error for it.
        return if (resId != null) context.getDrawable(resId) else null
    }
}
