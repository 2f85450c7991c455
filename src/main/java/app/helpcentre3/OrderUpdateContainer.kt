package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.OrderStatus
import com.google.gson.annotations.SerializedName as c_2

/**
 * Used to deserialise from JSON response.
 */
data class OrderUpdateContainer(
    @field:c_2("status") private var status: OrderStatus
)
