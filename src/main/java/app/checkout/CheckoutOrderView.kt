package app.checkout

import app.checkout3.CheckoutDetails
import app.checkout3.CheckoutType
import app.checkout3.DisplayFulfilmentTime as DisplayFulfilmentTime2
import app.checkout3.PaymentMethod
import com.google.android.gms.wallet.PaymentData
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import app.order.OrderType

interface CheckoutOrderView {

    var title: String

    var description: String

    val code: String

    var version: Int

    var index: Int

    val durationMillis: Long

    /**
     * Nullable, unlike getSavedAddress, whose return type requires an address.
     */
    val consumerAddress: ConsumerAddress?

    val selectedOptions: Set<String>

    val state: OrderType

    /**
     * Takes a nullable value, so every implementation must accept null.
     */
    fun setPaymentData(paymentData: PaymentData?)

    fun updateLocation(location: Location, orderDetails: CheckoutDetails)

    fun setLocation(location: Location)

    fun setPaymentMethod(paymentMethod: CheckoutType)

    fun reset()

    fun resetRetry()

    fun submitOrder(paymentMethodType: CheckoutType, orderDetails: CheckoutDetails)

    fun isVisible(): Boolean

    fun isCancelled(): Boolean

    fun setDeliveryAddress(address: ConsumerAddress?)

    /**
     * Nullable result, as are getSelected and getMode, so callers need a null branch before using
     * it.
     */
    fun provider(): PaymentMethod?

    fun getSelected(): CheckoutType?

    fun getSavedAddress(): ConsumerAddress

    fun setMode(mode: DisplayFulfilmentTime2)

    fun isSaved(): Boolean

    fun getMode(): DisplayFulfilmentTime2?

    fun isReady(): Boolean

    fun getName(): String

    fun getErrors(): Set<String>

    fun hasOption(option: Int): Boolean

    fun getTotal(): Double

    fun isValid(): Boolean
}
