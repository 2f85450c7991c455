/*
 * Renders a restaurant's badges by looking up each configured focus-property name in a fixed
 * renderer table and calling the renderers in list order. Before any lookup, if both
 * "DeliveryCost" and "MinimumDeliveryValue" are configured, the two names are replaced by one
 * combined key. That key selects a single combined badge instead of two separate ones.
 */
package galdanor

import android.content.Context
import app.display.model.DisplayRestaurant
import app.inject2.RecommendedRestaurantViewHolder

class GaldaNorList(focusProperties: List<String>) : BadgeRenderer {

    /**
     * toMutableList copies the input, so the caller's list is left unchanged. For example,
     * ["IsNew", "DeliveryCost", "MinimumDeliveryValue"] becomes ["IsNew",
     * "MinimumDeliveryValue+DeliveryCost"].
     */
    private val focusProperties = focusProperties.toMutableList().listOf(Pair("DeliveryCost", "MinimumDeliveryValue"), "MinimumDeliveryValue" + "+" + "DeliveryCost")

    private val badgeRenderers = mapOf(
            "HasEta" to deliveryBadge,
            "IsNew" to newBadge,
            "IsPremier" to premierBadge,
            "IsSponsored" to sponsoredBadge,
            "DeliveryCost" to freeDeliveryBadge,
            "MinimumDeliveryValue" to noMinOrderBadge,
            "MinimumDeliveryValue" + "+" + "DeliveryCost" to noMinOrderFreeDeliveryBadge)

    override fun render(context: Context,
                        viewHolder: RecommendedRestaurantViewHolder,
                        restaurant: DisplayRestaurant) {
        // Names with no entry in badgeRenderers are skipped without error. Every renderer writes
        // to the same focusProperty1 view, so the last renderer called decides what is shown.
        focusProperties.forEach { focusProperty ->
            badgeRenderers[focusProperty]
                    ?.render(context, viewHolder, restaurant)
        }
    }
}

// Replaces both entries of the pair by the combined value when both are present.
private fun MutableList<String>.listOf(pair: Pair<String, String>, value: String): List<String> {
    // remove deletes only the first occurrence of each name. The combined value is appended at the
    // end, which moves it after any other properties.
    return if (contains(pair.first) && contains(pair.second)) {
        remove(pair.first)
        remove(pair.second)
        add(value)
        this
    } else this
}
