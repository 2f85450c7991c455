/*
 * Declares what a checkout order view offers its caller: getters and setters for title, note,
 * location, payment data and delivery address, queries on basket, restaurant, total and limits,
 * and the actions submitOrder, reset and dismiss. Dismissed indices are recorded with
 * addDismissedIndex and checked with isIndexDismissed.
 */
package app.checkout

import app.checkout3.CheckoutDetails
import app.checkout3.CheckoutType
import app.checkout3.DisplayFulfilmentTime
import app.checkout3.PaymentMethod
import com.google.android.gms.wallet.PaymentData
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import app.order.OrderType

interface CheckoutOrderView {

    fun setTitle(title: String?)

    fun getTitle(): String?

    fun setNote(note: String?)

    fun getNote(): String?

    fun getBasketId(): String

    fun getRetryCount(): Int

    fun setIndex(index: Int)

    fun getDurationMillis(): Long

    /**
     * Nullable, as is getSavedAddress, so callers need a null branch before using it.
     */
    fun getConsumerAddress(): ConsumerAddress?

    fun getListener(): Set<String>

    fun getState(): OrderType

    fun setPaymentData(paymentData: PaymentData?)

    /**
     * Needs a non-null location plus checkout details, whereas setLocation also accepts null.
     */
    fun updateLocation(location: Location, details: CheckoutDetails)

    fun setLocation(location: Location?)

    fun setPaymentMethod(type: CheckoutType)

    fun reset()

    fun dismiss()

    fun submitOrder(type: CheckoutType, details: CheckoutDetails)

    fun isAsapSelected(): Boolean

    fun isDataLoaded(): Boolean

    fun setDeliveryAddress(address: ConsumerAddress?)

    /**
     * Nullable result, as are getSavedAddress and getMode, so callers need a null branch before
     * using it.
     */
    fun getPaymentMethod(): PaymentMethod?

    fun getPendingCheckoutType(): CheckoutType

    /**
     * Takes a PaymentMethod, while getListener returns a set of strings, so the two do not form a
     * getter and setter pair.
     */
    fun setListener(listener: PaymentMethod)

    fun getSavedAddress(): ConsumerAddress?

    fun addDismissedIndex(index: Int)

    fun isSaved(): Boolean

    fun getMode(): DisplayFulfilmentTime?

    fun clearSelectionPosition(): Boolean

    fun getRestaurantId(): String

    fun getExcludedFields(): Set<String>

    /**
     * The contract sets no range on the index it is asked about.
     */
    fun isIndexDismissed(index: Int): Boolean

    fun getOrderTotal(): Double

    fun isMarketingConsentRequired(): Boolean

    fun getMaxNoteLength(): Int
}
