/*
 * Implements the UK checkout client by forwarding each call to one of two injected remote
 * services, `api` or `apiKong`, and converting their responses into domain models. Feature flags
 * decide which service answers order-status lookups and payment-option requests, and each branch
 * uses its own mapper. HTTP 400 failures on contact-detail updates have their error bodies parsed;
 * an invalid-zipcode body becomes an UpdateContactDetailsException. Order creation returns an
 * error domain for a chosen set of HTTP codes and rethrows any other HTTP code. Calls share no
 * state beyond the injected dependencies.
 */
package checkout.client

import app.checkout.flags.CheckoutOrderInflightStatusFeature
import app.checkout.flags.CheckoutPaymentOptionsFeature
import app.checkout.model.ContactDetailsResult
import app.checkout.model.CreateOrderDomain
import app.checkout.model.FulfilmentTimeSlotDomain
import app.checkout.model.PaymentMethod
import app.checkout.model.UpdateContactDetailsResponse
import app.checkout.model.fromContactDetails
import app.checkout.model.fromResponse
import app.checkout.model.toErrorDomain
import app.checkout.model.toFulfilmentTimeSlotDomain
import app.checkout.model.toSuccessDomain
import app.checkout.model.toTimeSlotDomain
import app.checkout.response.ResponseUpdateContactDetailsErrorNet
import app.checkout.response.ResponseUpdateContactDetailsErrorNetKong
import app.checkout.response.ResponseCreateOrderNetErrorKong
import app.checkout.response.ResponseGenericCheckout
import app.checkout.response.ResponseGetFulfilmentTimeSlots
import app.checkout.response.ResponsePaymentOptions
import app.checkout.tracking.CheckoutLogger
import app.config.AppConfiguration
import app.dagger.gson.ErrorBodyParser
import app.logging.event.ErrorEvent
import app.log.StatsLogger
import app.order.ContactDetails
import app.order.ContactDetailsUkNet
import app.order.ContactDetailsUkNetKong
import app.order.CreateOrderDetailsNetKong
import app.order.CustomerNotes
import app.order.FulfilmentTimeslot
import app.order.PaymentOption
import app.order.referralStateName
import app.payment2.PaymentOptionMapper
import app.prefs.AppPreferences
import com.renvalio.checkout.api.service.UKCheckoutServiceKong
import com.renvalio.checkout.api.service.UkCheckoutService
import com.renvalio.checkout.api.service.model.response.UpdateContactDetailsException
import app.basket.model.OrderStatus
import app.result.Result2 as Result
import app.result.failure
import app.result.map
import app.result.mapError
import app.result.success
import java.net.HttpURLConnection
import retrofit2.HttpException

/**
 * `kirk` is used only in createOrder, to log HTTP failures outside the expected codes.
 * `contactDetailsMapper` is applied only on the non-Kong contact update path.
 */
class UkCheckoutServiceClient(
    private val api: UkCheckoutService,
    private val apiKong: UKCheckoutServiceKong,
    private val contactDetailsMapper: (ContactDetails) -> ContactDetailsUkNet,
    private val inflightStatusKongFeature: CheckoutOrderInflightStatusFeature,
    private val errorBodyGsonParser: ErrorBodyParser,
    private val preferences: AppPreferences,
    private val appConfiguration: AppConfiguration,
    private val kirk: StatsLogger,
    private val paymentMethodsKongFeature: CheckoutPaymentOptionsFeature,
    private val checkoutLogger: CheckoutLogger,
    private val paymentOptionsMapper: PaymentOptionMapper
) : CheckoutServiceClient {

    override suspend fun updateBasketItems(
        basketId: String,
        timeslot: FulfilmentTimeslot
    ): FulfilmentTimeSlotDomain {
        // The market argument is fixed to "uk", as in the Kong order-status call below.
        val response = apiKong.setFulfilmentTimeSlot("uk", basketId, timeslot)
        return response.toTimeSlotDomain()
    }

    override suspend fun fetchBasketPaymentInfo(orderId: String): Result<Unit, OrderStatus> {
        // When the flag is on, the status comes from a per-order Kong endpoint. When it is off,
        // every in-flight order is fetched and searched by id.
        return if (inflightStatusKongFeature.isEnabled) {
            // Catching Throwable wraps any failure from the call or from reading statusInfo in a
            // Failure instead of letting it propagate.
            val statusInfo = try {
                success(apiKong.getOrderStatus("uk", orderId).statusInfo)
            } catch (e: Throwable) {
                failure(e)
            }
            // mapError drops the cause, so callers get only Failure(Unit). A null status becomes
            // UNKNOWN, so a Success always carries a status; for example, a null status yields
            // Success(UNKNOWN).
            statusInfo
                .map { it.status }
                .mapError { }
                .map { it ?: OrderStatus.UNKNOWN }
        } else {
            // The cause is discarded here too, so a network failure and a missing order both end
            // up as Failure(Unit).
            val orders = try {
                success(api.getInFlightOrders().orders)
            } catch (e: Throwable) {
                failure(e)
            }.mapError { }
            // Picks the matching order out of all in-flight orders
            val order = when (orders) {
                is Result.Success ->
                    orders.value.find { it.orderId == orderId }
                        ?.let { success(it) }
                        ?: failure(Unit)
                is Result.Failure -> failure(orders.error)
            }
            // An order found with a null currentStatus gives Success(UNKNOWN). If no order has the
            // requested id, the result is Failure(Unit).
            order
                .map { it.currentStatus }
                .map { it ?: OrderStatus.UNKNOWN }
        }
    }

    override suspend fun updateContactDetails(
        basketId: String,
        contactDetails: ContactDetails
    ): UpdateContactDetailsResponse {
        // Only an HttpException is caught. Any other error reaches the caller unchanged.
        try {
            val response =
                api.updateContactDetails(basketId, contactDetailsMapper(contactDetails))
            return response.fromResponse()
        } catch (e: HttpException) {
            // Only a 400 whose body reports an invalid zipcode becomes
            // UpdateContactDetailsException(Empty). Other codes and other 400 bodies are rethrown
            // as-is.
            if (e.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                if (parsesAsContactDetailsError(e)) {
                    throw UpdateContactDetailsException(ContactDetailsResult.Empty)
                }
            }
            throw e
        }
    }

    /**
     * Takes contact details that are already in Kong form together with a userId, so no mapper
     * runs. Errors are handled as in updateContactDetails, but with the Kong error body type.
     */
    override suspend fun updateContactDetailsKong(
        basketId: String,
        userId: String,
        contactDetails: ContactDetailsUkNetKong
    ): UpdateContactDetailsResponse {
        try {
            val response =
                apiKong.updateContactDetails(basketId, userId, contactDetails)
            return response.fromContactDetails()
        } catch (e: HttpException) {
            if (e.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                if (parsesAsUpdateContactError(e)) {
                    throw UpdateContactDetailsException(ContactDetailsResult.Empty)
                }
            }
            throw e
        }
    }

    /**
     * Reads the error body as the non-Kong error shape and checks it for the invalid-zipcode
     * error.
     */
    private fun parsesAsContactDetailsError(e: HttpException) =
        errorBodyGsonParser.parseErrorBody(ResponseUpdateContactDetailsErrorNet::class.java, e).hasInvalidZipcodeError()

    /**
     * Reads the error body as the Kong error shape. That type uses isInvalidZipcode rather than
     * hasInvalidZipcodeError.
     */
    private fun parsesAsUpdateContactError(e: HttpException) =
        errorBodyGsonParser.parseErrorBody(ResponseUpdateContactDetailsErrorNetKong::class.java, e).isInvalidZipcode()

    override suspend fun setFulfilmentTimeSlot(
        basketId: String,
        menuId: String,
        isAsap: Boolean
    ): FulfilmentTimeSlotDomain {
        // This goes to the non-Kong service, unlike updateBasketItems, which sets the slot through
        // apiKong.
        return api.setFulfilmentTimeSlot(basketId, menuId, isAsap).toFulfilmentTimeSlotDomain()
    }

    override suspend fun submitPaymentDetails(
        basketId: String,
        userId: String,
        useBackgroundServices: Boolean,
        paymentMethod: String,
        paymentSubmitReturnUrl: String,
        isGuest: Boolean
    ): ResponsePaymentOptions {
        // Forwards the arguments to getOrderPaymentOptions, moving userId to the last position.
        return api.getOrderPaymentOptions(
            basketId,
            useBackgroundServices,
            paymentMethod,
            paymentSubmitReturnUrl,
            isGuest,
            userId
        )
    }

    override suspend fun getFulfilmentTimeSlots(basketId: String): ResponseGetFulfilmentTimeSlots {
        return api.getFulfilmentTimeSlots(basketId)
    }

    override suspend fun createOrder(
        createOrderDetails: CreateOrderDetailsNetKong,
        basketId: String,
        userId: String
    ): CreateOrderDomain {
        return try {
            apiKong.createOrder(userId, basketId, createOrderDetails).toSuccessDomain()
        } catch (exception: HttpException) {
            // Responses with codes 400, 401, 404 or 412 count as expected checkout errors: they
            // are parsed, logged through checkoutLogger and returned as an error domain. Any other
            // HTTP code is logged as a handled exception and rethrown.
            if (!exception.matchesErrorCode(400, 401, 404, 412)) {
                kirk.logHandledException(ErrorEvent(exception))
                throw exception
            }
            // The body is parsed as the Kong create-order error shape. The same parsed value is
            // both logged and converted, so the caller and the log see the same error.
            val errorResponse = errorBodyGsonParser
                .parseErrorBody(ResponseCreateOrderNetErrorKong::class.java, exception)
            checkoutLogger.logCreateOrderError(
                exception.message(),
                exception,
                errorResponse
            )
            errorResponse.toErrorDomain()
        }
    }

    override suspend fun getPaymentOptions(
        restaurantId: String,
        basketId: String,
        currency: String,
        source: String,
        orderToken: String,
        userId: String
    ): List<PaymentMethod> {
        // With the flag on, the Kong endpoint is queried by user, basket and order token, and the
        // result goes through mapOptions. With it off, the restaurant-based endpoint is queried
        // with a fixed true flag and "androidapp", and the result goes through mapKongOptions.
        return if (paymentMethodsKongFeature.isEnabled()) {
            val response = apiKong.getPaymentOptions(userId, basketId, orderToken)
            paymentOptionsMapper.mapOptions(response)
        } else {
            val response = api.getPaymentOptions(restaurantId, true, "androidapp")
            paymentOptionsMapper.mapKongOptions(response)
        }
    }

    /**
     * Builds the request locally without any network call. submissionType becomes applicationId,
     * and a null installation id becomes an empty deviceId.
     */
    override fun buildCreateOrderRequest(
        basketId: String,
        note: String,
        submissionType: Int,
        applicationVersion: String,
        isReferral: Boolean
    ) = CreateOrderDetailsNetKong(
        basketId = basketId,
        customerNotes = CustomerNotes(note),
        applicationId = submissionType,
        applicationVersion = applicationVersion,
        deviceId = preferences.installationId.orEmpty(),
        deviceName = appConfiguration.deviceModel,
        referralState = referralStateName(isReferral)
    )

    override suspend fun submitOrder(
        basketId: String,
        userId: String,
        paymentOption: PaymentOption
    ): ResponseGenericCheckout {
        // This when is used as an expression with no else branch, so it compiles only while these
        // two cases cover every PaymentOption. A new option type needs its own branch here.
        return when (paymentOption) {
            is PaymentOption.GooglePayOption ->
                apiKong.payWithGenericCheckoutGooglePay(basketId, userId, paymentOption)
            is PaymentOption.PayPalOption ->
                apiKong.payWithGenericCheckoutPayPal(basketId, userId, paymentOption)
        }
    }

}
