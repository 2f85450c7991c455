/*
 * Shows the service-type icons for a basket, or hands dine-in baskets to a separate owner view.
 * showServiceIcons picks the view calls from the basket's service type and switchability flag.
 * getServiceIcon builds every drawable it passes, at medium size and tinted with a brand colour
 * taken from the current theme. Collection and delivery baskets both call setServiceType before
 * any icon call. Service types other than these three cause no calls at all.
 */
package app.basket.ui

import android.content.Context
import android.graphics.drawable.Drawable
import theme.AttrResolver
import com.renvalio.app.design.R
import com.renvalio.menu.domain.model.ServiceType
import iconography.IconFactory
import menu.display.DisplayBasket

class BasketIconPresenter(private val iconographyFormatFactory: IconFactory) {
    fun showServiceIcons(
        context: Context,
        view: BasketIconView,
        ownerView: DineInView,
        displayBasket: DisplayBasket,
    ) {
        when (displayBasket.serviceType) {
            ServiceType.COLLECTION -> {
                view.setServiceType(displayBasket.serviceType)
                view.showPrimaryCollectionIcon(getServiceIcon(context, ServiceType.COLLECTION))
                when {
                    // For a switchable collection basket, the delivery drawable is passed to
                    // showCollectionIcon. A non-switchable one calls hideSecondaryIcon instead.
                    displayBasket.isServiceTypeSwitchable -> {
                        view.showCollectionIcon(getServiceIcon(context, ServiceType.DELIVERY))
                    }
                    else -> view.hideSecondaryIcon()
                }
            }
            ServiceType.DELIVERY -> {
                view.setServiceType(displayBasket.serviceType)
                view.showDeliveryIcon(getServiceIcon(context, ServiceType.DELIVERY))
                when {
                    // For a switchable delivery basket, the collection drawable goes to the
                    // secondary slot. A non-switchable one calls hideIcon.
                    displayBasket.isServiceTypeSwitchable -> {
                        view.showSecondaryCollectionIcon(getServiceIcon(context, ServiceType.COLLECTION))
                    }
                    else -> view.hideIcon()
                }
            }
            // Dine-in makes no call on the icon view, not even setServiceType.
            ServiceType.DINE_IN -> ownerView.showDineInMessage()
            else -> Unit
        }
    }

    private fun getServiceIcon(
        context: Context,
        serviceType: ServiceType,
    ): Drawable {
        // Only COLLECTION maps to the bag drawable. Every other service type passed in gets the
        // delivery drawable.
        val iconId: Int =
            if (serviceType == ServiceType.COLLECTION) {
                R.drawable.iconography_collection_bag
            } else {
                R.drawable.iconography_delivery
            }
        val mediumSize = IconFactory.IconographySize.MEDIUM
        // The colour is resolved from the given context on each call, so the tint follows the
        // theme of the context that is passed.
        val color =
            AttrResolver.resolveColor(
                context,
                com.privomex.style.R.attr.jetContentInteractiveBrand,
            )
        return iconographyFormatFactory.createIcon(iconId, mediumSize, color, context)
    }
}
