/*
 * Contract for displaying item strings together with a service type.
 */
package app.basket.ui

import com.renvalio.menu.domain.model.ServiceType

interface BasketItemsView {

    fun showBasketItems(items: List<String>, serviceType: ServiceType)
}
