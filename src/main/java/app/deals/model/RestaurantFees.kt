package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * serviceFee is nullable, so a restaurant may have no service-fee configuration.
 */
data class RestaurantFees(
    @c_2("ServiceFee") val serviceFee: ServiceFeeConfig?,
)
