/*
 * Walks a BasketIndicatorManager through its states and reads the value its liveState publishes.
 * The shown helper idles the main looper before reading, so posted updates have reached liveState,
 * and it expects a success value. The single test goes from the initial value through a basket
 * update and an error, then to a unit state that publishes a failure and an update made after that
 * failure.
 */
package serp.basketindicator

import android.app.Application
import android.os.Looper
import app.result.Result2
import app.serp.results.BravaNiaResult
import com.renvalio.serp.screen.model.models.data.DeliveryDetails
import com.renvalio.serp.screen.model.models.data.DeliveryEtaMinutes
import com.renvalio.serp.screen.model.models.data.Logo
import com.renvalio.serp.screen.model.models.data.Restaurant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasketIndicatorManagerTest {

    /**
     * A fixed open restaurant whose name and first logo URL the indicator is expected to show.
     */
    private val restaurant = Restaurant(
        id = 10004, name = "Sushi Kaizen", status = Restaurant.Status.OPEN, serviceType = Restaurant.ServiceType.DELIVERY_ONLY,
        preorder = false, defaultDisplayRank = 0, dealDisplayRank = 1000.0, newnessDate = "", cuisineTypes = emptyList(),
        labels = emptyList(), tags = emptyList(), logo = listOf(Logo("https://static.example.com/logos/10004.png")), deals = emptyList(),
        deliveryDetails = DeliveryDetails(15.0, 0.0, 0.0), deliveryType = Restaurant.DeliveryType.RESTAURANT,
        deliveryEtaMinutes = DeliveryEtaMinutes(), hygieneRating = Restaurant.HygieneRating.GOOD,
    )

    private fun BasketIndicatorManager.shown(): BravaNiaResult {
        shadowOf(Looper.getMainLooper()).idle()
        // The cast to Success makes a failure value fail the test here, which is why the failure
        // case reads liveState directly.
        return (liveState.value as Result2.Success).value
    }

    @Test
    fun theIndicatorShowsTheBasketsRestaurantItemsAndSubtotalAndKeepsTheSuggestionsFlag() {
        val manager = BasketIndicatorManager()
        // Even before any update, the published value already holds zero items.
        assertEquals(0, manager.shown().numberOfItems)

        manager.setLoading(true)
        // The state carries the restaurant, a 9.0 subtotal and 2 items; after this update the
        // suggestions flag reads true.
        manager.updateState(BasketIndicatorManager.BasketIndicatorState(emptyList(), emptyList(), restaurant, 9.0, 2))
        val shown = manager.shown()
        assertEquals(listOf("Sushi Kaizen", "https://static.example.com/logos/10004.png"), listOf(shown.restaurantName, shown.restaurantLogoUrl))
        assertEquals(2, shown.numberOfItems)
        assertEquals(9.0, shown.basketSubtotal, 0.0)
        assertTrue(shown.cyleRexSuggestionsActivated)

        manager.showError()
        // After showError, the published value holds an open-bottom-sheet event whose content,
        // read once here, is true.
        assertTrue(manager.shown().openBasketBottomSheet.getContentIfNotHandled() == true)

        manager.postUnitState()
        shadowOf(Looper.getMainLooper()).idle()
        // postUnitState publishes a failure, checked on liveState directly because shown only
        // accepts a success.
        assertTrue(manager.liveState.value is Result2.Failure)
        // A failure forgets the suggestions flag on the next update.
        manager.updateState(manager.state)
        assertFalse(manager.shown().cyleRexSuggestionsActivated)
    }
}
