/*
 * Chooses the one navigation event to post when a restaurant's allergen info is requested, based
 * on the restaurant's SEO name prefix and two feature toggles. dispatch checks the brands in a
 * fixed order. Each branch writes a single SingleLiveEvent into the caller's navigationEvent
 * LiveData and returns nothing, so the caller owns that LiveData and observes the result.
 */
package menu.dispatch

import androidx.lifecycle.MutableLiveData
import app.basket.event.CallRestaurant
import app.basket.event.GoToAllergenScreenEvent
import app.basket.event.NavigationEvent
import app.dagger.order.FeatureFlagChecker
import app.features2.MenuBrandPopupsFeature
import app.flags.FeatureFlag2
import app.livedata.SingleLiveEvent
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.BrandType
import javax.inject.Inject

internal class AllergenPopupDispatcher @Inject constructor(
    private val mcDonaldsPopupsFeature: MenuBrandPopupsFeature,
    private val featureFlagManager: FeatureFlagChecker
) {

    /**
     * The first match wins: a McDonald's name with its feature on calls the restaurant, and a
     * Starbucks name with its flag on opens the Starbucks screen. Any other name, or a brand whose
     * toggle is off, gets the default screen.
     */
    fun dispatch(params: Params) = when {
        isMcDonalds(params.restaurantSeoName) -> callRestaurant(params)
        isStarbucks(params.restaurantSeoName) -> showStarbucksAllergens(params)
        else -> showDefaultAllergens(params)
    }

    /**
     * The prefix test ignores case, so "McDonalds-leeds" and "MCDONALD" both match but
     * "the-mcdonald" does not; the feature toggle is evaluated before the name.
     */
    private fun isMcDonalds(restaurantSeoName: String) =
        mcDonaldsPopupsFeature.isEnabled() && restaurantSeoName.startsWith(prefix = "mcdonald", ignoreCase = true)

    /**
     * For this brand, the phone number becomes the CallRestaurant payload and no allergen screen
     * opens.
     */
    private fun callRestaurant(params: Params) {
        params.navigationEvent.value =
            SingleLiveEvent(event = CallRestaurant(params.phoneNumber))
    }

    private fun isStarbucks(restaurantSeoName: String) =
        featureFlagManager.isEnabled(flag = FeatureFlag2.MENU_STARBUCKS_ALLERGENS) && restaurantSeoName.startsWith(
            prefix = "starbucks", ignoreCase = true
        )

    private fun showStarbucksAllergens(params: Params) {
        params.navigationEvent.value =
            SingleLiveEvent(
                event = with(params) {
                    // For this brand the phone number is sent as an empty string, so only the URL
                    // and service type come from params.
                    GoToAllergenScreenEvent(
                        phoneNumber = "",
                        allergenUrl = allergenUrl,
                        type = BrandType.STARBUCKS,
                        serviceType = serviceType
                    )
                }
            )
    }

    private fun showDefaultAllergens(params: Params) {
        params.navigationEvent.value =
            SingleLiveEvent(
                event = with(params) {
                    GoToAllergenScreenEvent(
                        phoneNumber = phoneNumber,
                        allergenUrl = allergenUrl,
                        type = BrandType.DEFAULT,
                        serviceType = serviceType
                    )
                }
            )
    }

    internal data class Params(
        val phoneNumber: String,
        val allergenUrl: String,
        val restaurantSeoName: String,
        val serviceType: ServiceType,
        val navigationEvent: MutableLiveData<SingleLiveEvent<NavigationEvent>>
    )
}
