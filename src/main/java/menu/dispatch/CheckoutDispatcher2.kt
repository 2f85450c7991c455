/*
 * Decides what happens when the basket is acted on: a snackbar feedback event, an allergen
 * reminder, an age prompt or the checkout screen. dispatch runs a fixed-priority chain of checks
 * over Params and posts exactly one SingleLiveEvent. The two basket problems go to snackBarEvent
 * and everything else goes to navigationEvent. Only the final branch calls CheckoutDataMapper,
 * which builds the checkout data from the menu, the basket and the referral flag.
 */
package menu.dispatch

import androidx.lifecycle.MutableLiveData
import app.basket.event.BasketEvent
import app.basket.event.BasketFeedbackEvent
import app.basket.event.BlankEvent
import app.basket.event.EmptyEvent
import app.basket.event.GoToAllergenReminderScreenEvent
import app.basket.event.MinimumOrderValueNotMetEvent
import app.basket.event.NavigationEvent
import app.basket.event.ReloadBasketEvent
import app.basket.event.AgeVerificationRequiredEvent
import app.basket.event.ShowCheckout
import app.basket.event.ViewBasketEvent
import app.dagger.order.FeatureFlagChecker
import app.features2.MenuBrandPopupsFeature
import app.flags.FeatureFlag2
import app.livedata.SingleLiveEvent
import app.schedule.DomainMenu
import com.renvalio.menu.model.BrandType
import menu.display.DisplayBasket
import menu.mapper.CheckoutDataMapper
import javax.inject.Inject

internal class CheckoutDispatcher2 @Inject constructor(
    private val displayCheckoutDataMapper: CheckoutDataMapper,
    private val mcDonaldsPopupsFeature: MenuBrandPopupsFeature,
    private val featureFlagManager: FeatureFlagChecker,
) {

    fun dispatch(params: Params) {
        dispatchCheckoutEvent(params)
    }

    private fun dispatchCheckoutEvent(params: Params) {
        // Order decides the outcome: the fee checks run before any popup, and the McDonald's
        // reminder is tested before the Starbucks and generic reminders. The age prompt only sees
        // cases that no allergen reminder claimed.
        when {
            // Any positive minimumOrderValue ends the chain here; for example, 12.5 posts
            // MinimumOrderValueNotMetEvent with amountToSpend 12.5, while 0.0 falls through to the
            // empty check.
            hasMinimumOrder(params) -> params.snackBarEvent.value = SingleLiveEvent(event = MinimumOrderValueNotMetEvent(amountToSpend = getMinimumOrderValue(params)))
            isOrderEmpty(params) -> params.snackBarEvent.value = SingleLiveEvent(event = BlankEvent)
            isMcDonaldsPopupRequired(params) -> params.navigationEvent.value = SingleLiveEvent(
                event = GoToAllergenReminderScreenEvent(
                    brandType = BrandType.MCDONALDS,
                    serviceType = params.domainMenu.serviceType
                )
            )
            // Unlike the McDonald's check, this one also needs hasInteractedWithAllergenDialogs to
            // be true. With the Starbucks flag off, a Starbucks basket falls to the generic
            // reminder below when the other conditions hold.
            isStarbucksPopupRequired(params) -> params.navigationEvent.value = SingleLiveEvent(
                event = GoToAllergenReminderScreenEvent(
                    brandType = BrandType.STARBUCKS,
                    serviceType = params.domainMenu.serviceType
                )
            )
            isDefaultInteractionPending(params) -> params.navigationEvent.value = SingleLiveEvent(
                event = GoToAllergenReminderScreenEvent(
                    brandType = BrandType.DEFAULT,
                    serviceType = params.domainMenu.serviceType
                )
            )
            // A ViewBasketEvent reaches this only if no reminder fired, for example when
            // hasInteractedWithAllergenDialogs is false and the McDonald's rule did not match.
            // EmptyEvent and ReloadBasketEvent never trigger a reminder, so they reach this check
            // whenever the fee checks pass.
            isAgeVerificationRequired(params) -> params.navigationEvent.value = SingleLiveEvent(event = AgeVerificationRequiredEvent)
            else -> showCheckoutData(params)
        }
    }

    private fun isOrderEmpty(params: Params) = params.displayBasket.restaurantFees.isEmpty

    private fun isStarbucksPopupRequired(params: Params) =
        featureFlagManager.isEnabled(flag = FeatureFlag2.MENU_STARBUCKS_ALLERGENS) &&
        params.hasInteractedWithAllergenDialogs && params.event == ViewBasketEvent && params.domainMenu.restaurantSeoName.startsWith(
            prefix = "starbucks", ignoreCase = true
        )

    private fun isMcDonaldsPopupRequired(params: Params) =
        mcDonaldsPopupsFeature.isEnabled() && params.event == ViewBasketEvent && params.domainMenu.restaurantSeoName.startsWith(
            prefix = "mcdonald", ignoreCase = true
        )

    private fun isAgeVerificationRequired(params: Params) =
        featureFlagManager.isEnabled(flag = FeatureFlag2.MENU_AGE_VERIFICATION_PROMPT) && params.displayBasket.hasAlcohol &&
        (params.event == ViewBasketEvent || params.event == EmptyEvent || params.event == ReloadBasketEvent)


    /**
     * This reminder ignores the brand and catches every ViewBasketEvent with prior allergen
     * interaction that neither brand rule above took.
     */
    private fun isDefaultInteractionPending(params: Params) = params.hasInteractedWithAllergenDialogs &&
            params.event == ViewBasketEvent

    private fun hasMinimumOrder(params: Params) = params.displayBasket.restaurantFees.minimumOrderValue > 0.0

    private fun getMinimumOrderValue(params: Params) = params.displayBasket.restaurantFees.minimumOrderValue

    private fun showCheckoutData(params: Params) {
        params.navigationEvent.value = SingleLiveEvent(
            event = ShowCheckout(
                checkoutData = displayCheckoutDataMapper.toCheckoutData(
                    menuData = params.domainMenu,
                    displayBasket = params.displayBasket,
                    hasMenuOpenedFromReferralCampaign = params.hasMenuOpenedFromReferralCampaign
                )
            )
        )
    }

    internal data class Params(
        val event: BasketEvent,
        val navigationEvent: MutableLiveData<SingleLiveEvent<NavigationEvent>>,
        val snackBarEvent: MutableLiveData<SingleLiveEvent<BasketFeedbackEvent>>,
        val domainMenu: DomainMenu,
        val displayBasket: DisplayBasket,
        val hasInteractedWithAllergenDialogs: Boolean,
        val hasMenuOpenedFromReferralCampaign: Boolean,
    )
}
