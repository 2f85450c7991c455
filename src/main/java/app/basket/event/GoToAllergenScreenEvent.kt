/*
 * Navigation event that carries a phone number, an allergen URL, a brand type and a service type
 * for the allergen screen.
 */
package app.basket.event

import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.BrandType

data class GoToAllergenScreenEvent(
    val phoneNumber: String,
    val allergenUrl: String,
    val type: BrandType,
    val serviceType: ServiceType
) : NavigationEvent()
