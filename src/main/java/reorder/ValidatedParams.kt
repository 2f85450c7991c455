/*
 * Turns raw, nullable reorder arguments into either a typed ValidParams or the InvalidParams
 * singleton. Callers go through create and branch on the sealed result.
 */
package reorder

import com.renvalio.dispatcher.Dispatcher.Reorder.LocationParams

sealed class ValidatedParams {
    companion object {
        /**
         * Returns ValidParams only when both ids parse as Long and orderId and restaurantSeoName are
         * non-empty; locationParams passes through unchecked, so null is allowed.
         */
        fun create(
            restaurantId: String?,
            orderNumber: String?,
            orderId: String?,
            restaurantSeoName: String?,
            locationParams: LocationParams?,
        ): ValidatedParams {
            // toLongOrNull yields null for null, non-numeric or out-of-range input, so "12a" fails
            // validation here.
            val parsedRestaurantId = restaurantId?.toLongOrNull()
            val parsedOrderNumber = orderNumber?.toLongOrNull()

            return if (parsedRestaurantId != null && parsedOrderNumber != null &&
                !orderId.isNullOrEmpty() && !restaurantSeoName.isNullOrEmpty()
            ) {
                ValidParams(parsedRestaurantId, parsedOrderNumber, orderId, restaurantSeoName, locationParams)
            } else {
                // Every kind of failure maps to the same shared object, so the reason for
                // rejection is not kept.
                InvalidParams
            }
        }
    }

    object InvalidParams : ValidatedParams()

    data class ValidParams(
        val restaurantId: Long,
        val orderNumber: Long,
        val orderId: String,
        val restaurantSeoName: String,
        val locationParams: LocationParams?,
    ) : ValidatedParams()
}
