package orders.shared

import app.basket.model.AddressInfo
import app.basket.model.Order

/**
 * An order's addresses as one line for the order screens: street lines, town and postcode, each
 * once, separated by commas ("1 High St, London, EC1A 1BB").
 */
class AddressUtils {

    /** Where the order is delivered. */
    fun getAddress(order: Order): String = format(order.consumerInfo.address)

    fun buildRestaurantAddress(order: Order): String = format(order.restaurantInfo.address)

    private fun format(address: AddressInfo): String =
        (address.addressLines.orEmpty() + address.cityName + address.postalCodeValue)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .joinToString(", ")
}
