package app.basket.model

import com.google.gson.annotations.SerializedName

data class OrderInformation(
    @SerializedName(value = "createdAt")var createdAt:String,
    @SerializedName(value = "canReorder")var canReorder:Boolean,
    @SerializedName(value = "isAsap")var isAsap:Boolean,
    @SerializedName(value = "isForDelivery")var isForDelivery:Boolean,
    @SerializedName(value = "notes")var notes:Notes,
    @SerializedName(value = "serviceType")var serviceType:String,
    @SerializedName(value = "dineInInformation")var dineInInformation: DineInInformation?,
    @SerializedName(value = "deliveryModel")var deliveryModel:String?,
    @SerializedName(value = "isPaid")var isPaid:Boolean = false,
    @SerializedName(value = "isOpen")var isOpen:Boolean = false,
    @SerializedName(value = "isRetryable")var isRetryable:Boolean = false
){
    /** isForDelivery under the name the order screens read it by. */
    val isDelivery: Boolean get() = isForDelivery
    val isCollection: Boolean get() = !isForDelivery

    /** A dine-in order carries its dine-in information (table and such). */
    val isDineIn: Boolean get() = dineInInformation != null
    val dineInTable: DineInInformation? get() = dineInInformation

    /** A marketplace order is delivered by the platform's couriers rather than the restaurant's own. */
    val isMarketplace: Boolean get() = deliveryModel.equals("Marketplace", ignoreCase = true)

    fun isDeliveryModelEmpty():Boolean{
        // This is true only for a non-null empty string. A null deliveryModel gives false, and a
        // blank " " is not empty.
        return deliveryModel?.isEmpty() == true
    }

    /** The creation time under the name the recent-order prompt reads it by. */
    val isReorderable: Boolean get() = canReorder
    fun isReorderAllowed(): Boolean = canReorder

    val orderTimestamp: String
        get() = createdAt

    /** Complete once it carries its creation time, which the recent-order prompt counts days from. */
    val isComplete: Boolean
        get() = createdAt.isNotEmpty()
}
