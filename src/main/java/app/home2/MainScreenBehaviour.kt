/*
 * Picks which home-screen events to emit from feature flags, session, consent, the selected
 * address and any in-flight order. getMainScreenEvents tries a fixed priority: in-flight order,
 * search results, the cookies-dialog branch, then locate-me with an optional ValreNia event. The
 * in-flight check saves the order it finds in a field that the first branch then reads.
 */
package app.home2

import app.basket.model.GetInFlightOrderUseCase
import app.basket.model.Order
import app.auth.SessionProvider
import app.auth.isAuthenticated
import app.featureflags.GoToInFlightOrderFlag
import app.features2.DataConsentFeature
import app.features2.HomeGoToSerpFeature
import app.features2.HomeValreNiaFeature
import app.features2.LocateMeFeature
import app.cookies3.ShouldShowCookiesDialogUseCase
import app.geo.SavedAddressRepository
import app.geo.selectedAddress
import app.injection.MobileServicesChecker
import result.Result
import kotlinx.coroutines.flow.first

class MainScreenBehaviour(
    private val dataConsentOnHomeFeature: DataConsentFeature,
    private val shouldShowCookiesDialogUseCase: ShouldShowCookiesDialogUseCase,
    private val mobileServicesChecker: MobileServicesChecker,
    private val locateMeFeature: LocateMeFeature,
    private val recentSearchManager: SavedAddressRepository,
    private val homeValreNiaFeature: HomeValreNiaFeature,
    private val authStateProvider: SessionProvider,
    private val homeGoToInFlightOrderFeature: GoToInFlightOrderFlag,
    private val getInFlightOrderUseCase: GetInFlightOrderUseCase,
    private val homeGoToSerpFeature: HomeGoToSerpFeature
) {

    /**
     * Takes only the first value the use case's flow emits; a failure maps to null, the same as no
     * order.
     */
    private suspend fun getInFlightOrderIfAvailable(): Order? =
        when (val result = getInFlightOrderUseCase().first()) {
            is Result.Success -> result.value
            is Result.Failure -> null
        }

    // The order the in-flight check found, so its event carries that order without a second lookup.
    private var inFlightOrder: Order? = null

    /**
     * Overwrites the field on every lookup, null included.
     */
    private suspend fun inFlightOrderAvailable() =
        getInFlightOrderIfAvailable().also { inFlightOrder = it } != null

    private fun isAuthenticated() = authStateProvider.isAuthenticated

    private suspend fun noGdprPreventingInFlightOrder() = !dataConsentOnHomeFeature.isEnabled() ||
            !shouldShowCookiesDialogUseCase.shouldShow()

    private fun hasNoRecentSearchText() = !hasRecentSearchText()
    /**
     * True when no address is selected or its postcode is null or empty, so hasNoRecentSearchText
     * holds only for a non-empty postcode.
     */
    private fun hasRecentSearchText() = recentSearchManager.selectedAddress?.postcode.isNullOrEmpty()

    private suspend fun shouldGoToInFlightOrder(isPrevented: Boolean): Boolean {
        return if (!homeGoToInFlightOrderFeature.isEnabled()) {
            false
        } else {
            // && short-circuits, so the order lookup and its field write run only after consent,
            // session and isPrevented all pass.
            noGdprPreventingInFlightOrder() && isAuthenticatedWithoutPrevention(isPrevented) && inFlightOrderAvailable()
        }
    }

    private fun shouldGoToSerp(isPrevented: Boolean): Boolean =
        !isPrevented && homeGoToSerpFeature.isEnabled() && hasNoRecentSearchText()

    private fun isAuthenticatedWithoutPrevention(isPrevented: Boolean) =
        !isPrevented && isAuthenticated()

    /**
     * With mobile services and the flag on, this holds only when no usable postcode exists.
     */
    private fun canShowLocateMe() = when {
        !mobileServicesChecker.isAvailable() -> false
        !locateMeFeature.isEnabled() -> false
        hasRecentSearchText() -> true
        else -> false
    }

    private fun shouldShowValreNia(hasRecentOrder: Boolean) =
        !canShowLocateMe() &&
                isAuthenticated() &&
                hasRecentOrder &&
                homeValreNiaFeature.isEnabled()

    suspend fun getMainScreenEvents(hasRecentOrder: Boolean, isPrevented: Boolean): List<MainScreenEvent> {

        val events = mutableListOf<MainScreenEvent>()

        // The first true branch wins; e.g. isPrevented true without mobile services falls to else,
        // giving [ShowLocateMeEvent, ShowValreNiaEvent] for an authenticated user with a recent
        // order and the flag on.
        when {
            shouldGoToInFlightOrder(isPrevented) -> {
                // The !! holds because this branch runs only when inFlightOrderAvailable has just
                // stored a non-null order.
                events.add(MainScreenEvent.InFlightOrderEvent(inFlightOrder!!))
            }
            shouldGoToSerp(isPrevented) -> {
                events.add(MainScreenEvent.GoToSerpEvent)
            }
            canShowLocateMe() -> {
                events.add(MainScreenEvent.ShowCookiesDialogEvent)
            }
            else -> {
                events.add(MainScreenEvent.ShowLocateMeEvent)
                if (shouldShowValreNia(hasRecentOrder)) {
                    events.add(MainScreenEvent.ShowValreNiaEvent)
                }
            }
        }

        return events
    }
}
