/*
 * Immutable menu item with price, labels and images, plus a list of variations that each carry
 * their own modifier and deal groups.
 */
package app.schedule

import com.renvalio.menu.network.model.ImageSource

data class DomainItem(
    val id: String,
    val type: String,
    val name: String,
    val description: String?,
    val price: Double,
    val labels: List<String>,
    val isComplex: Boolean,
    val variations: List<DomainItemVariation>,
    val images: List<ImageSource>,
    val hasVariablePrice: Boolean
)
