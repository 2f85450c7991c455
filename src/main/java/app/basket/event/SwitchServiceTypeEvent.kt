/*
 * Basket event that carries the service type to switch to.
 */
package app.basket.event

import com.renvalio.menu.domain.model.ServiceType

data class SwitchServiceTypeEvent(val serviceType: ServiceType) : BasketEvent()
