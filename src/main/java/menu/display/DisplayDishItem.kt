/*
 * An immutable value for one priced dish variation of a restaurant item, with its images and the
 * tracking data attached to it.
 */
package menu.display

import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.network.model.ImageSource

data class DisplayDishItem(
    val variationId: String,
    val itemName: String,
    val variationName: String,
    val category: String,
    val price: Double,
    val type: DishType,
    val isOffline: Boolean,
    val images: List<ImageSource>,
    val restaurantId: String,
    val tracking: DishTracking
)
