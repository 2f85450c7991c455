/*
 * Builds a fixed restaurant and order description string, formatted with the root locale.
 */
package orders.shared

import java.util.Locale

class OrderDescriptionFormatter {

    fun formatOrderDescription(restaurantJeId: String, orderNumber: String): String {
        return String.format(Locale.ROOT, "restaurant: %s, order: %s", restaurantJeId, orderNumber)
    }
}
