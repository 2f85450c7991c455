package app.helpcentre3

import com.renvalio.helpcentre.model.garleren.OrderStatus
import com.google.gson.annotations.SerializedName

/**
 * Used to deserialise from JSON response.
 */
data class OrderUpdateContainer(
    @field:SerializedName("status") private var status: OrderStatus
)
