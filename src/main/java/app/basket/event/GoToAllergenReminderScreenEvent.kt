package app.basket.event

import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.BrandType

/**
 * Reminds the user of the allergen information of the brand before checkout.
 */
data class GoToAllergenReminderScreenEvent(
    val brandType: BrandType,
    val serviceType: ServiceType
) : NavigationEvent() {
    val type: BrandType get() = brandType
}
