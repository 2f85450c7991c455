/*
 * Declares the checkout operations a client must provide: payment submission, order creation and
 * submission, contact details, payment options and fulfilment time slots. All but one are suspend
 * functions and must be called from a coroutine. buildCreateOrderRequest is the plain exception,
 * and its result is the request type that createOrder takes, so an order request is built first
 * and then sent.
 */
package checkout.client

import app.checkout.model.CreateOrderDomain
import app.checkout.model.FulfilmentTimeSlotDomain
import app.checkout.model.PaymentMethod
import app.checkout.model.UpdateContactDetailsResponse

import app.checkout.response.ResponseGenericCheckout
import app.checkout.response.ResponseGetFulfilmentTimeSlots
import app.checkout.response.ResponsePaymentOptions

import app.order.ContactDetails
import app.order.ContactDetailsUkNetKong
import app.order.CreateOrderDetailsNetKong
import app.order.FulfilmentTimeslot
import app.order.PaymentOption

import app.result.Result2

import app.basket.model.OrderStatus

import java.io.IOException

interface CheckoutServiceClient {

    suspend fun submitPaymentDetails(
        orderId: String,
        basketId: String,
        isSecure: Boolean,
        platform: String,
        deviceId: String,
        isWallet: Boolean
    ): ResponsePaymentOptions

    suspend fun submitOrder(
        basketId: String,
        orderId: String,
        paymentOption: PaymentOption
    ): ResponseGenericCheckout

    suspend fun updateBasketItems(basketId: String, fulfilmentTimeslot: FulfilmentTimeslot): FulfilmentTimeSlotDomain

    suspend fun fetchBasketPaymentInfo(basketId: String): Result2<Unit, OrderStatus>

    @Throws(IOException::class)
    suspend fun updateContactDetailsKong(
        basketId: String,
        tenantId: String,
        contactDetails: ContactDetailsUkNetKong
    ): UpdateContactDetailsResponse

    suspend fun getPaymentOptions(
        basketId: String,
        restaurantId: String,
        customerId: String,
        customerEmail: String,
        orderMethodType: String,
        countryCode: String
    ): List<PaymentMethod>

    @Throws(IOException::class)
    suspend fun createOrder(request: CreateOrderDetailsNetKong, basketId: String, tenantId: String): CreateOrderDomain

    suspend fun getFulfilmentTimeSlots(basketId: String): ResponseGetFulfilmentTimeSlots

    /**
     * Not a suspend function, so it can run outside a coroutine; its return value is meant to be
     * passed to createOrder.
     */
    fun buildCreateOrderRequest(basketId: String, note: String, applicationId: Int, applicationVersion: String, isReferred: Boolean): CreateOrderDetailsNetKong

    @Throws(IOException::class)
    suspend fun updateContactDetails(basketId: String, contactDetails: ContactDetails): UpdateContactDetailsResponse

    suspend fun setFulfilmentTimeSlot(
        basketId: String,
        fulfilmentTimeSlotId: String,
        asap: Boolean
    ): FulfilmentTimeSlotDomain
}
