/*
 * Bundles the coroutine scope, menu source and output LiveData that
 * UpdateOfferNotificationsDelegate needs to load offer notifications for each menu.
 */
package app.basket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.deals.model.OfferNotifications
import app.schedule.DomainMenu
import kotlinx.coroutines.CoroutineScope

data class OfferNotificationsDataFromMenuViewModel(
    val coroutineScope: CoroutineScope,
    val domainMenuData: LiveData<DomainMenu>,
    val offerNotificationsData: MediatorLiveData<OfferNotifications>
)
