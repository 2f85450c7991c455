/*
 * Inflates the real card layout under the app theme, drives RestaurantViewHolder's setters one at
 * a time and reads back the text each leaves in the binding. Delivery wording depends on three
 * amounts: minimum fee, maximum fee and minimum order. ETA and distance are formatted with their
 * units, and a missing second dish hides its row.
 */
package app.restaurant.card

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.imageloading.ImageLoader
import app.serp.display.RestaurantBindListener
import arrow.core.None
import arrow.core.Some
import com.renvalio.serp.screen.model.models.data.Product
import com.squareup.picasso.Picasso
import money.MoneyFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import serp.binding.RestaurantCardBinding
import serp.binding.RestaurantCardPlaceholderBinding
import utilities.UkIrelandTenantHeaders
import java.lang.reflect.Proxy
import java.util.Locale

/** A restaurant card on the search results: delivery terms, ETA, distance and the matched dish rows; the loading placeholder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestaurantCardTest {

    @Test
    fun cardShowsDeliveryTermsEtaDistanceAndDishes() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.privomex.style.R.style.Theme_Jet)
        val binding = RestaurantCardBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        // The image loader proxy ignores every call, so no image work runs.
        val images = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageLoader::class.java)) { _, _, _ -> null } as ImageLoader
        val card = RestaurantViewHolder(binding, Picasso.Builder(context).build(), object : RestaurantBindListener { override fun onRestaurantBound(position: Int, restaurant: com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant) = Unit },
            MoneyFormatter(Locale.UK), UkIrelandTenantHeaders(), images, context.resources)

        // Each triple is minimum fee, maximum fee and minimum order, read back after each call. A
        // zero minimum below a higher maximum reads "Delivery from free", equal fees of 1.50 read
        // "£1.50 delivery", two zero fees read "Free delivery", and a zero minimum order reads "No
        // min order".
        val terms = listOf(Triple(0.0, 2.5, 10.0), Triple(0.0, 2.5, 0.0), Triple(1.5, 3.0, 10.0), Triple(1.5, 1.5, 0.0), Triple(0.0, 0.0, 8.0), Triple(0.0, 0.0, 0.0))
            .map { (min, max, order) -> card.setDeliveryDetails(min, max, order); binding.deliveryCollectionLabel.text.toString() }
        card.setEtaRange(20, 35)
        // 1.24 is shown to one decimal, as "1.2 miles".
        card.setDistance(1.24)
        // The product price 1250 is in minor units and shows as £12.50; None for the second dish
        // hides its name row.
        card.bindProductPrices(Some(Product("p1", 1250, "Margherita")), None)

        assertEquals(listOf("Delivery from free • £10.00 min order", "Delivery from free • No min order",
            "Delivery from £1.50 • £10.00 min order", "£1.50 delivery • No min order", "Free delivery • £8.00 min order",
            "Free delivery • No min order"), terms)
        assertEquals("20–35 min" to "1.2 miles", binding.etaLabel.text.toString() to binding.distanceLabel.text.toString())
        assertEquals("Margherita" to "£12.50", binding.basedOnYourSearchDishName.text.toString() to binding.basedOnYourSearchDishPrice.text.toString())
        assertEquals(View.GONE, binding.youMayAlsoLikeDishName.visibility)
        assertEquals("Based on your search" to "You may also like", binding.basedOnYourSearchLabel.text.toString() to binding.youMayAlsoLikeLabel.text.toString())
        // While loading, placeholder cards shimmer in their place.
        PlaceholderViewHolder(RestaurantCardPlaceholderBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)).startShimmer()
    }
}
