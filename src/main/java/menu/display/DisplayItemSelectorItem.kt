/*
 * Holds one menu item's state for the item selector: its ids, basket links, pricing, quantity,
 * labels, images and variations, plus flags for variation changes and errors.
 */
package menu.display

import com.renvalio.menu.model.DisplayItemSelectorVariation
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.ui.widget.Labels

/**
 * As a data class, equality and copy() cover all nineteen properties; quantityChange defaults to 0
 * when not passed.
 */
data class DisplayItemSelectorItem(
    val id: String,
    val basketProductIds: List<String>,
    val productIdInBasket: String?,
    val type: String,
    val isDeal: Boolean,
    val name: String,
    val description: String?,
    val price: Double,
    val quantity: Int,
    val labels: List<Labels.Type>,
    val variationHasChanged: Boolean,
    val variations: List<DisplayItemSelectorVariation>,
    val hasVariationError: Boolean,
    val hasDishImage: Boolean,
    val hasVariablePrice: Boolean,
    val isComplex: Boolean,
    val restaurantId: String,
    val images: List<ImageSource>,
    val quantityChange: Int = 0
)
