/*
 * Declares the icon slots and service-type setter that BasketIconPresenter drives with drawables
 * it builds for collection and delivery baskets.
 */
package app.basket.ui

import android.graphics.drawable.Drawable
import com.renvalio.menu.domain.model.ServiceType

interface BasketIconView {
    fun showCollectionIcon(collectionServiceIcon: Drawable)

    fun showDeliveryIcon(deliveryServiceIcon: Drawable)

    fun showSecondaryCollectionIcon(collectionServiceIcon: Drawable)

    fun showPrimaryCollectionIcon(collectionServiceIcon: Drawable)

    fun hideSecondaryIcon()

    fun hideIcon()

    fun setServiceType(serviceType: ServiceType)
}
