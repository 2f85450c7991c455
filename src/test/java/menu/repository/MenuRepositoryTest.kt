/*
 * Checks MenuRepository, as built by menu.menuRepository, against the shared BackendServer data.
 * Restaurant 10001's menu, items and override data load in order: getMenu gives the URLs and group
 * id that getMenuItems needs. An offline restaurant keeps its group, an unknown id maps to
 * HttpError(404), and a client that cannot reach any host with no active network maps to
 * NetworkError. The last test passes 10002's items through DisplayItemMapper and SelectionRules.
 * Every call returns Either<RecommendationsError, T>, and value() unwraps it.
 */
package menu.repository

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.accessibility.ConnectivityChecker
import app.config.Country
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.menu.MenuItemMapper
import app.menu.MenuMapper
import app.menu.ServiceTypeMapper
import app.menu.di.MenuServiceFactory
import app.timeslots.DeliverySlotFinder
import app.timeslots.PreorderAvailabilityChecker
import app.timeslots.TimeAndDayResolver
import arrow.core.Either
import backend.BackendServer
import com.renvalio.menu.domain.model.FulfilmentPreference
import com.renvalio.menu.domain.model.RestaurantStatus
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.network.api.MenuService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import menu.mapper.DisplayItemMapper
import menu.mapper.SelectionRules
import menu.menuTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.net.UnknownHostException
import java.time.Clock
import okhttp3.OkHttpClient

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuRepositoryTest {

    /**
     * Each test builds a new repository over a plain OkHttpClient.
     */
    private fun repository(): MenuRepository = menu.menuRepository()

    /**
     * A Left fails the test with an AssertionError that names the error; a Right gives back its
     * value.
     */
    private fun <T> Either<RecommendationsError, T>.value(): T = fold({ throw AssertionError("error $it") }, { it })

    @Test
    fun menuOfARestaurantIsLoadedFromTheMenuCdnWithItsItemsAndModifiers() = runBlocking {
        val repository = repository()
        val menu = repository.getMenu("10001", FulfilmentPreference.PREFER_DELIVERY, null).value()

        assertEquals("Bella Napoli", menu.restaurantName)
        assertEquals(RestaurantStatus.OPEN, menu.deliveryMenuStatus)
        assertEquals(listOf(ServiceType.DELIVERY, ServiceType.COLLECTION), menu.supportedServiceTypes)
        assertEquals(listOf("Pizzas", "Sides", "Drinks"), menu.categories.map { it.name })

        // The items come from the URLs and group id in the loaded menu.
        val items = repository.getMenuItems(menu.itemsUrl, menu.itemDetailsUrl, menu.menuGroupId, null).value()
        val margherita = items.first { it.name == "Margherita" }
        // A delta of 0.0 demands the exact price.
        assertEquals(9.5, margherita.price, 0.0)
        assertTrue(margherita.isComplex)
        // single() also checks that there is exactly one variation and one modifier group.
        val toppings = margherita.variations.single().modifierGroups.single()
        assertEquals(listOf("Olives", "Rocket", "Nduja"), toppings.modifiers.map { it.name })
        // A minimum of 0 makes the toppings optional, with up to 2 chosen.
        assertEquals(0 to 2, toppings.minChoices to toppings.maxChoices)

        val override = repository.getMenuOverrideData("10001", menu.menuGroupId, 51.5, -0.1, null).value()
        assertEquals(4.6f, override.restaurantRating.ratingAverageStars)
        // The !! fails with a NullPointerException if the override has no delivery fees, and
        // single() requires exactly one band.
        assertEquals(199, override.deliveryFees!!.bands.single().fee)
    }

    @Test
    fun anOfflineRestaurantKeepsItsMenuGroupAndAnUnknownOneIsAnHttpError() = runBlocking {
        val repository = repository()
        // Restaurant 10003 still loads as a Right, flagged as offline.
        val closed = repository.getMenu("10003", FulfilmentPreference.PREFER_DELIVERY, null).value()
        assertTrue(closed.isOffline)
        // an offline restaurant keeps its menu group, which a basket of it (a reorder's) names
        assertEquals("10003", closed.menuGroupId)

        // Not unwrapped, because a Left is expected here.
        val missing = repository.getMenu("99999", FulfilmentPreference.PREFER_DELIVERY, null)
        // A 404 from the backend comes back as a value, HttpError(404), not as a thrown exception.
        assertEquals(Either.Left(RecommendationsError.HttpError(404)), missing)
    }

    @Test
    fun aMenuThatCannotBeFetchedOfflineIsANetworkError() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // With no active network, the repository's ConnectivityChecker sees the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Every request through this client throws UnknownHostException before reaching the
        // server.
        val offline = OkHttpClient.Builder().addInterceptor { throw UnknownHostException("offline") }.build()

        val failed = menu.menuRepository(offline).getMenu("10001", FulfilmentPreference.PREFER_DELIVERY, null)
        // The failure is returned as NetworkError, not thrown.
        assertEquals(Either.Left(RecommendationsError.NetworkError), failed)
    }

    @Test
    fun theItemSelectorShowsAMenuItemWithItsOptionsAndWaitsForTheRequiredOne() = runBlocking {
        val repository = repository()
        val menu = repository.getMenu("10002", FulfilmentPreference.PREFER_DELIVERY, null).value()
        val items = repository.getMenuItems(menu.itemsUrl, menu.itemDetailsUrl, menu.menuGroupId, null).value()

        // Picks item "i-10002-1" out of the loaded items for display.
        val item = DisplayItemMapper(menuTracker()).mapToDisplayItem(items, null, "i-10002-1", emptyList(), "10002", null, "i-10002-1")
        assertEquals("Chicken Tikka Masala", item.name)
        val spice = item.variations.single().modifierGroups.single()
        assertEquals(listOf("Mild", "Medium", "Hot"), spice.modifiers.map { it.name })
        // Exactly one spice level must be chosen.
        assertEquals(1 to 1, spice.minChoices to spice.maxChoices)
        // Nothing is chosen yet, so the required group leaves the item incomplete.
        assertFalse(SelectionRules().isComplete(item))
    }
}
