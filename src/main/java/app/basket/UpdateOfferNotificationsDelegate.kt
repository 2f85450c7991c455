/*
 * Loads offer notifications whenever the menu LiveData emits and writes the result into the
 * supplied mediator. observeOffers registers the menu as a source. Each emission launches the use
 * case in the given scope, and success or failure is turned into a value.
 */
package app.basket

import androidx.lifecycle.MediatorLiveData
import app.crashlog.AppLog
import app.deals.model.OfferNotifications
import app.menu.basket.GetOfferNotificationsUseCase
import app.result.Result2
import app.schedule.DomainMenu
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpdateOfferNotificationsDelegate(private val offerNotificationsUseCase: GetOfferNotificationsUseCase) {
    /**
     * One job per delegate instance, so a request for any observed data object cancels the pending
     * request of another.
     */
    private var loadOffersJob: Job? = null
    private fun emitError(offerNotificationsData: MediatorLiveData<OfferNotifications>,
                          throwable: Throwable) {
        AppLog.trace("Consumer Offers Notifications Api call failed with ${throwable.message}; displaying nothing")
        // A failure yields empty notifications instead of leaving the previous value in place.
        offerNotificationsData.value = OfferNotifications.empty
    }

    private fun emitOffers(offerNotificationsData: MediatorLiveData<OfferNotifications>,
                           offers: OfferNotifications) {
        offerNotificationsData.value = offers
    }

    private fun loadOffersNotifications(viewModelData: OfferNotificationsDataFromMenuViewModel, domainMenu: DomainMenu) {
        // Every menu emission cancels the previous request, so only the latest menu sets the value.
        loadOffersJob?.cancel()
        // Values are set with setValue inside the coroutine, so the scope must dispatch on the
        // main thread.
        loadOffersJob = viewModelData.coroutineScope.launch {
            when (val result = offerNotificationsUseCase.getOfferNotifications(domainMenu)) {
                is Result2.Failure -> emitError(viewModelData.offerNotificationsData, result.throwable)
                is Result2.Success -> emitOffers(viewModelData.offerNotificationsData, result.value)
            }
        }
    }

    /**
     * MediatorLiveData rejects the same source added with a different observer. Calling this twice
     * with the same data object therefore throws IllegalArgumentException.
     */
    fun observeOffers(viewModelData: OfferNotificationsDataFromMenuViewModel) {
        viewModelData.offerNotificationsData.addSource(viewModelData.domainMenuData
        ) { loadOffersNotifications(viewModelData, it) }
    }
}
