package menu.display

import com.renvalio.menu.domain.model.ServiceType

/**
 * What the menu header shows about the services: the current one, which are open now or for
 * preorder, the opening hours and the delivery ETA.
 */
data class ServiceInfo(
    val serviceType: ServiceType,
    val isDelivery: Boolean,
    val isCollection: Boolean,
    val isDeliveryPreorder: Boolean,
    val isCollectionPreorder: Boolean,
    val isCollectionOnly: Boolean,
    val openingHours: DisplaySchedules,
    val etaState: EtaState
) {
    // As the items dispatcher reads them: collection open now, collection open for preorder, and
    // the opening hours (delivery for preorder it reads as isDeliveryAhead).
    val isOpen: Boolean get() = isCollection
    val isOpenForCollectionPreorder: Boolean get() = isCollectionPreorder
    val schedules: DisplaySchedules get() = openingHours
    // As the menu header's presenter reads them: open now, open for preorder (ahead), collection only.
    val isDeliveryOpen: Boolean get() = isDelivery
    val isCollectionOpen: Boolean get() = isCollection
    val isDeliveryAhead: Boolean get() = isDeliveryPreorder
    val isCollectionAhead: Boolean get() = isCollectionPreorder
    val collectionOnly: Boolean get() = isCollectionOnly
    val deliveryEta: EtaState get() = etaState
}
