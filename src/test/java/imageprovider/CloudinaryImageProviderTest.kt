package imageprovider

import android.app.Application
import android.widget.ImageView
import app.config.Country
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.image.resize.DimensionFixed
import app.image.resize.ImageTransformer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudinaryImageProviderTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    private fun laidOutView(width: Int, height: Int) = ImageView(context).apply { layout(0, 0, width, height) }

    @Test
    fun imageUrlsAreBuiltForTheCountryAndTheViewSize() = runBlocking {
        // The SDK is set up once per process, so one provider serves every case here.
        val networkConfig = NetworkConfig(ApiConfig(), AppVersionProvider(context), Country.UK, CountryEnvironment.LIVE)
        val provider = CloudinaryImageProvider(ImageTransformer(), Country.UK, context, networkConfig)

        val cuisine = provider.cuisineIconUrl(CuisineIconRequest(laidOutView(200, 100), "pizza"))
        assertTrue(cuisine, cuisine.contains("/uk/cuisine-icons/pizza.webp"))
        assertTrue(cuisine, cuisine.contains("w_200") && cuisine.contains("h_100"))

        // A fixed size replaces every width and height the responsive URL chose.
        val restaurant = provider.restaurantImageUrl(
            RestaurantImageRequest(laidOutView(200, 100), 1234L, "pizza", DimensionFixed(300, 150))
        )
        assertTrue(restaurant, restaurant.contains("/uk/restaurants/1234.webp"))
        assertTrue(restaurant, restaurant.contains("d_uk:cuisines:pizza-4.webp"))
        assertTrue(restaurant, restaurant.contains("w_300") && restaurant.contains("h_150") && !restaurant.contains("w_200"))

        // Templated dish images take the transformation string in place of {transformations}.
        val dish = provider.templatedImageUrl(
            DishImageRequest(laidOutView(200, 100), "https://img.example/image/upload/{transformations}/dish.jpg", DimensionFixed(300, 200), true)
        )
        assertEquals("https://img.example/image/upload/g_center,r_20,f_webp,h_200,w_300/dish.jpg", dish)
    }
}
