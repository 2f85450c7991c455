/*
 * Checks that `PicassoImageLoader` resolves restaurant images through an `ImageProvider`, loads
 * them into an `ImageView` with Picasso and reports success or failure through a callback.
 * `FileImageProvider` maps each request to a file URI in a temporary directory and records the
 * request, so a test controls whether the image exists. `awaitCallback` advances the main looper's
 * clock until the callback fires, because Picasso delivers its results there. Each test builds a
 * fresh Picasso instance.
 */
package app.imageloading

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView
import app.image.resize.DimensionFixed
import com.squareup.picasso.Picasso
import imageprovider.CuisineIconRequest
import imageprovider.DishImageRequest
import imageprovider.Euro2020HomeBannerImageRequest
import imageprovider.ImageProvider
import imageprovider.LegacyDishImageRequest
import imageprovider.OffersNoCardsImageRequest
import imageprovider.RestaurantImageRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PicassoImageLoaderTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    /** Serves images from files named after the request, the way the CDN provider names paths. */
    private class FileImageProvider(private val dir: File) : ImageProvider {
        // Every request the loader passed in, in call order.
        val requests = mutableListOf<Any>()
        private fun file(name: String) = File(dir, name).toURI().toString()
        override suspend fun cuisineIconUrl(request: CuisineIconRequest) = file(request.seoName).also { requests += request }
        override suspend fun templatedImageUrl(request: DishImageRequest) = file("dish").also { requests += request }
        override suspend fun legacyDishImageUrl(request: LegacyDishImageRequest) = file("legacy").also { requests += request }
        override suspend fun restaurantImageUrl(request: RestaurantImageRequest) =
            file("${request.restaurantId}.png").also { requests += request }
        override suspend fun offersImageUrl(request: OffersNoCardsImageRequest) = file(request.imageId).also { requests += request }
        override suspend fun euro2020BannerUrl(request: Euro2020HomeBannerImageRequest) = file("banner").also { requests += request }
    }

    /**
     * Waits at most 10 seconds of real time, advancing the looper's clock by 250 ms each round
     * with a 20 ms sleep between rounds, and returns early once any result arrives.
     */
    private fun awaitCallback(results: List<Boolean>) {
        val deadline = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            // Picasso batches its results on a delay, which runs on the test's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    @Test
    fun restaurantImageIsResolvedByTheProviderAndLoadedIntoTheView() {
        val dir = createTempDirectory()
        File(dir, "42.png").outputStream().use {
            // An 8 by 8 red PNG whose size matches the requested fixed dimension.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val provider = FileImageProvider(dir)
        val loader = PicassoImageLoader(Picasso.Builder(context).build(), provider)
        val view = ImageView(context)
        val results = mutableListOf<Boolean>()

        loader.loadRestaurantImage(view, 42L, "pizza", DimensionFixed(8, 8)) { results += it }
        awaitCallback(results)

        assertEquals(listOf(true), results)
        // Equality of the request, including the view, shows that the loader passed its arguments
        // through unchanged.
        assertEquals(RestaurantImageRequest(view, 42L, "pizza", DimensionFixed(8, 8)), provider.requests.single())
    }

    @Test
    fun aMissingImageShowsTheErrorDrawableAndReportsFailure() {
        val loader = PicassoImageLoader(Picasso.Builder(context).build(), FileImageProvider(createTempDirectory()))
        val error = ColorDrawable(Color.GRAY)
        // The error drawable set on the loader is what the view must show once loading fails.
        loader.restaurantError = error
        val view = ImageView(context)
        val results = mutableListOf<Boolean>()

        // No file 7.png exists, so Picasso's load fails and the callback gets false.
        loader.loadRestaurantImage(view, 7L, "sushi", null) { results += it }
        awaitCallback(results)

        assertEquals(listOf(false), results)
        assertEquals(Color.GRAY, (view.drawable as ColorDrawable).color)
    }

    @Test
    fun anEmptyUrlShowsTheErrorResourceWithoutLoading() {
        val loader = PicassoImageLoader(Picasso.Builder(context).build(), FileImageProvider(createTempDirectory()))
        val view = ImageView(context).apply { setImageDrawable(ColorDrawable(Color.RED)) }

        // The callback throws if it is called. With no waiting after the call, the view must
        // already have changed before the call returns.
        loader.loadFromUrl(view, "", null, null) { throw AssertionError("no callback expected") }

        // The red drawable has been replaced by a `BitmapDrawable` that holds no bitmap.
        assertNull((view.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun aBlankUrlThatPicassoRejectsReportsFailure() {
        val loader = PicassoImageLoader(Picasso.Builder(context).build(), FileImageProvider(createTempDirectory()))
        val results = mutableListOf<Boolean>()

        // A single space is not an empty string, so it reaches Picasso, which rejects a blank
        // path. The loader turns that rejection into a false callback.
        loader.loadFromUrl(ImageView(context), " ", null, null) { results += it }
        awaitCallback(results)

        assertEquals(listOf(false), results)
    }

    private fun createTempDirectory(): File =
        File.createTempFile("images", "").apply { delete(); mkdirs(); deleteOnExit() }
}
