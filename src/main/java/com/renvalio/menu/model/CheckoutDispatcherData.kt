/*
 * Holds basket and restaurant details as a Parcelable CheckoutDispatcher.DispatcherData. The
 * constructor stores seventeen values in private fields. Each of the seventeen interface
 * properties returns exactly one of those fields, unchanged: clientToken gives basketId, and
 * orderId gives restaurantCity. writeToParcel and the CREATOR move the fields in one fixed order,
 * while equals, hashCode and toString reach the same seventeen values through the interface
 * properties.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import com.renvalio.dispatcher.CheckoutDispatcher
import app.order.OrderType

class CheckoutDispatcherData : CheckoutDispatcher.DispatcherData {
    private val basketId: String
    private val restaurantAddress: String
    private val restaurantPostcode: String
    private val restaurantCity: String
    private val restaurantPhoneNumber: String
    private val restaurantName: String
    private val restaurantSeoName: String
    private val basketRestaurantId: Long
    private val basketItemCount: Int
    private val basketTotal: Double
    private val basketSubTotal: Double
    private val basketTotalTipAmount: Double
    private val deliveryCharge: Double
    private val basketDiscount: Double
    /**
     * Kept as an OrderType and parcelled by its constant name rather than its position.
     */
    private var serviceType: OrderType
    private val menuId: String
    private val hasMenuOpenedFromReferralCampaign: Boolean

    /**
     * Stores each argument in the private field of the same name. createFromParcel passes values
     * in this parameter order, so reordering the parameters needs the same change there.
     */
    constructor(
        basketId: String,
        restaurantAddress: String,
        restaurantPostcode: String,
        restaurantCity: String,
        restaurantPhoneNumber: String,
        restaurantName: String,
        restaurantSeoName: String,
        basketRestaurantId: Long,
        basketItemCount: Int,
        basketTotal: Double,
        basketSubTotal: Double,
        basketTotalTipAmount: Double,
        deliveryCharge: Double,
        basketDiscount: Double,
        serviceType: OrderType,
        menuId: String,
        hasMenuOpenedFromReferralCampaign: Boolean,
    ) {
        this.basketId = basketId
        this.restaurantAddress = restaurantAddress
        this.restaurantPostcode = restaurantPostcode
        this.restaurantCity = restaurantCity
        this.restaurantPhoneNumber = restaurantPhoneNumber
        this.restaurantName = restaurantName
        this.restaurantSeoName = restaurantSeoName
        this.basketRestaurantId = basketRestaurantId
        this.basketItemCount = basketItemCount
        this.basketTotal = basketTotal
        this.basketSubTotal = basketSubTotal
        this.basketTotalTipAmount = basketTotalTipAmount
        this.deliveryCharge = deliveryCharge
        this.basketDiscount = basketDiscount
        this.serviceType = serviceType
        this.menuId = menuId
        this.hasMenuOpenedFromReferralCampaign = hasMenuOpenedFromReferralCampaign
    }

    /**
     * Each DispatcherData property from here on returns one stored field as it is, never a
     * computed value; for example, a basket with 3 items reports version 3.
     */
    override val version: Int
        get() = basketItemCount

    override val clientToken: String
        get() = basketId

    override val orderId: String
        get() = restaurantCity

    override val selectedTime: Long
        get() = basketRestaurantId

    override val userAddressLine1: String
        get() = restaurantPhoneNumber

    override val userAddressPostcode: String
        get() = restaurantName

    override val userAddressCity: String
        get() = restaurantSeoName

    override val zoomLevel: Double
        get() = basketTotal

    override val userPhoneNumber: String
        get() = restaurantAddress

    override val userName: String
        get() = restaurantPostcode

    override val accuracy: Double
        get() = deliveryCharge

    override val distance: Double
        get() = basketSubTotal

    override val latitude: Double
        get() = basketDiscount

    override val longitude: Double
        get() = basketTotalTipAmount

    override val orderType: OrderType
        get() = serviceType

    override val userAddressLine2: String
        get() = menuId

    override val isTimeAsap: Boolean
        get() = hasMenuOpenedFromReferralCampaign

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel writes them. That
     * order is seven strings, a long, an int, five doubles, the service type name, menuId, then
     * the flag as an int; one mismatch shifts every later read.
     */
    private class CheckoutDispatcherDataCreator : Parcelable.Creator<CheckoutDispatcherData> {
        override fun newArray(size: Int): Array<CheckoutDispatcherData?> {
            return arrayOfNulls(size)
        }

        /**
         * Any readString()!! throws if a null string sits at that spot, and OrderType.valueOf
         * throws if the written name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): CheckoutDispatcherData {
            return CheckoutDispatcherData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                OrderType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }
    }

    companion object {
        /**
         * Exposed as a static field so Android's parcel reading can find it on this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutDispatcherData> = CheckoutDispatcherDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all seventeen values through their interface properties; two instances that differ
     * only in menuId, read here as userAddressLine2, are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckoutDispatcherData) return false
        if (clientToken != other.clientToken) return false
        if (userPhoneNumber != other.userPhoneNumber) return false
        if (userName != other.userName) return false
        if (orderId != other.orderId) return false
        if (userAddressLine1 != other.userAddressLine1) return false
        if (userAddressPostcode != other.userAddressPostcode) return false
        if (userAddressCity != other.userAddressCity) return false
        if (selectedTime != other.selectedTime) return false
        if (version != other.version) return false
        if (zoomLevel != other.zoomLevel) return false
        if (distance != other.distance) return false
        if (longitude != other.longitude) return false
        if (accuracy != other.accuracy) return false
        if (latitude != other.latitude) return false
        if (orderType != other.orderType) return false
        if (userAddressLine2 != other.userAddressLine2) return false
        if (isTimeAsap != other.isTimeAsap) return false
        return true
    }

    /**
     * Folds the same seventeen values that equals compares, multiplying by 31 at each step, so
     * equal instances hash alike; version enters as its raw int and the flag as 1 or 0.
     */
    override fun hashCode(): Int {
        var result = clientToken.hashCode()
        result = 31 * result + userPhoneNumber.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + userAddressLine1.hashCode()
        result = 31 * result + userAddressPostcode.hashCode()
        result = 31 * result + userAddressCity.hashCode()
        result = 31 * result + selectedTime.hashCode()
        result = 31 * result + version
        result = 31 * result + zoomLevel.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + orderType.hashCode()
        result = 31 * result + userAddressLine2.hashCode()
        result = 31 * result + (if (isTimeAsap) 1 else 0)
        return result
    }

    /**
     * Labels each value with its stored field's name rather than the property it is read through;
     * for example, restaurantCity= shows what orderId returns.
     */
    override fun toString(): String {
        return "CheckoutDispatcherData(basketId=$clientToken, restaurantAddress=$userPhoneNumber, restaurantPostcode=$userName, restaurantCity=$orderId, restaurantPhoneNumber=$userAddressLine1, restaurantName=$userAddressPostcode, restaurantSeoName=$userAddressCity, basketRestaurantId=$selectedTime, basketItemCount=$version, basketTotal=$zoomLevel, basketSubTotal=$distance, basketTotalTipAmount=$longitude, deliveryCharge=$accuracy, basketDiscount=$latitude, serviceType=$orderType, menuId=$userAddressLine2, hasMenuOpenedFromReferralCampaign=$isTimeAsap)"
    }

    /**
     * Writes the fields in declaration order, which createFromParcel reads back in the same order;
     * adding or moving a field needs both sides changed together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(basketId)
        parcel.writeString(restaurantAddress)
        parcel.writeString(restaurantPostcode)
        parcel.writeString(restaurantCity)
        parcel.writeString(restaurantPhoneNumber)
        parcel.writeString(restaurantName)
        parcel.writeString(restaurantSeoName)
        parcel.writeLong(basketRestaurantId)
        parcel.writeInt(basketItemCount)
        parcel.writeDouble(basketTotal)
        parcel.writeDouble(basketSubTotal)
        parcel.writeDouble(basketTotalTipAmount)
        parcel.writeDouble(deliveryCharge)
        parcel.writeDouble(basketDiscount)
        // Written as the constant name so that createFromParcel can turn it back with
        // OrderType.valueOf.
        parcel.writeString(serviceType.name)
        parcel.writeString(menuId)
        // The flag travels as an int, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (hasMenuOpenedFromReferralCampaign) 1 else 0)
    }
}
