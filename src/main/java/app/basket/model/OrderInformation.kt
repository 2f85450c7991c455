package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

data class OrderInformation(
    @c_2(value = "createdAt")var createdAt:String,
    @c_2(value = "canReorder")var canReorder:Boolean,
    @c_2(value = "isAsap")var isAsap:Boolean,
    @c_2(value = "isForDelivery")var isForDelivery:Boolean,
    @c_2(value = "notes")var notes:Notes,
    @c_2(value = "serviceType")var serviceType:String,
    @c_2(value = "dineInInformation")var dineInInformation: DineInInformation?,
    @c_2(value = "deliveryModel")var deliveryModel:String?,
    @c_2(value = "isPaid")var isPaid:Boolean = false,
    @c_2(value = "isOpen")var isOpen:Boolean = false,
    @c_2(value = "isRetryable")var isRetryable:Boolean = false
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
