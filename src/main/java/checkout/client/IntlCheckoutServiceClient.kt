/*
 * Implements the checkout client on top of two services, api and apiKong, and several operations
 * throw NotImplementedError immediately. The supported calls convert network responses into domain
 * types and turn selected HTTP errors into domain outcomes. Contact detail updates rethrow a 400
 * as UpdateContactDetailsException carrying an empty result when the parsed error body says so.
 * Order creation maps four client error codes to an error domain object and rethrows any other
 * status after logging it. Payment options choose the service by a feature flag, and
 * buildCreateOrderRequest fills in device data from preferences and app configuration.
 */
package checkout.client

import com.renvalio.checkout.api.service.IntlCheckoutService
import com.renvalio.checkout.api.service.UKCheckoutServiceKong
import com.renvalio.checkout.api.service.model.response.UpdateContactDetailsException
import app.basket.model.OrderStatus

import app.checkout.flags.CheckoutPaymentOptionsFeature
import app.contact.response.ContactDetailsErrorResponse as IntlContactDetailsErrorResponse
import app.checkout.model.ContactDetailsResult
import app.checkout.model.CreateOrderDomain
import app.checkout.model.FulfilmentTimeSlotDomain
import app.checkout.model.PaymentMethod
import app.checkout.model.UpdateContactDetailsResponse
import app.checkout.model.emptyFromBasket
import app.checkout.model.fromContactDetails
import app.checkout.model.toErrorDomain
import app.checkout.model.toSuccessDomain
import app.checkout.response.ResponseUpdateContactDetailsErrorNetKong as ContactDetailsErrorResponse
import app.checkout.response.ResponseCreateOrderNetErrorKong
import app.checkout.response.ResponseGenericCheckout
import app.checkout.response.ResponseGetFulfilmentTimeSlots
import app.checkout.response.ResponsePaymentOptions
import app.checkout.tracking.CheckoutLogger
import app.config.AppConfiguration
import app.dagger.gson.ErrorBodyParser
import app.log.StatsLogger
import app.logging.event.ErrorEvent
import app.order.ContactDetails
import app.order.ContactDetailsIntlNet
import app.order.ContactDetailsUkNetKong
import app.order.CreateOrderDetailsNetKong
import app.order.CustomerNotes
import app.order.FulfilmentTimeslot
import app.order.PaymentOption
import app.order.referralStateName
import app.payment2.PaymentOptionMapper
import app.prefs.AppPreferences

import app.result.Result2

import java.io.IOException
import java.net.HttpURLConnection

import retrofit2.HttpException

/**
 * contactDetailsMapper turns domain contact details into the api request body, errorBodyParser
 * decodes HTTP error bodies into typed responses, and kirk records unexpected errors that are
 * rethrown.
 */
internal class IntlCheckoutServiceClient(
    private val api: IntlCheckoutService,
    private val apiKong: UKCheckoutServiceKong,
    private val contactDetailsMapper: (ContactDetails) -> ContactDetailsIntlNet,
    private val errorBodyParser: ErrorBodyParser,
    private val preferences: AppPreferences,
    private val appConfiguration: AppConfiguration,
    private val paymentMethodsKongFeature: CheckoutPaymentOptionsFeature,
    private val paymentOptionsMapper: PaymentOptionMapper,
    private val checkoutLogger: CheckoutLogger,
    private val kirk: StatsLogger
) : CheckoutServiceClient {

    override suspend fun submitPaymentDetails(
        basketId: String,
        paymentNonce: String,
        saveCard: Boolean,
        deviceData: String,
        tenantId: String,
        isKong: Boolean
    ): ResponsePaymentOptions {
        // Like the other NotImplementedError methods here, this throws on every call, so callers
        // must not route this operation to this client.
        throw NotImplementedError("Not implemented for INTL")
    }

    override suspend fun submitOrder(
        basketId: String,
        tenantId: String,
        paymentOption: PaymentOption
    ): ResponseGenericCheckout {
        throw NotImplementedError("Not implemented for INTL")
    }

    override suspend fun updateBasketItems(
        basketId: String,
        fulfilmentTimeslot: FulfilmentTimeslot
    ): FulfilmentTimeSlotDomain {
        throw NotImplementedError("Not implemented for INTL")
    }

    override suspend fun fetchBasketPaymentInfo(
        basketId: String
    ): Result2<Unit, OrderStatus> {
        throw NotImplementedError("Not implemented for INTL")
    }

    @Throws(IOException::class)
    override suspend fun updateContactDetailsKong(
        basketId: String,
        tenantId: String,
        contactDetails: ContactDetailsUkNetKong
    ): UpdateContactDetailsResponse {
        // Only an HTTP 400 whose parsed body reports an invalid zip code becomes
        // UpdateContactDetailsException with ContactDetailsResult.Empty. Any other status, or a
        // 400 with a different body, is rethrown unchanged, and non-HTTP exceptions such as
        // IOException are not caught here at all.
        return try {
            val result = apiKong.updateContactDetails(
                basketId,
                tenantId,
                contactDetails
            )
            result.fromContactDetails()
        } catch (ex: HttpException) {
            if (ex.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                val response =
                    errorBodyParser.parseErrorBody(ContactDetailsErrorResponse::class.java, ex)
                if (response.isInvalidZipcode()) {
                    throw UpdateContactDetailsException(ContactDetailsResult.Empty)
                } else {
                    throw ex
                }
            } else {
                throw ex
            }
        }
    }

    override suspend fun getPaymentOptions(
        basketId: String,
        tenantId: String,
        postcode: String,
        voucherCode: String,
        basketToken: String,
        kongBasketId: String
    ): List<PaymentMethod> {
        // The feature flag selects the service: when enabled, apiKong is queried with
        // kongBasketId, tenantId and basketToken and mapped with mapOptions. When disabled, api is
        // queried with basketId and the fixed arguments true and "androidapp", and the result goes
        // through mapKongOptions.
        return when (paymentMethodsKongFeature.isEnabled()) {
            true -> {
                val response = apiKong.getPaymentOptions(kongBasketId, tenantId, basketToken)
                paymentOptionsMapper.mapOptions(response)
            }
            false -> {
                val intlResponse = api.getPaymentOptions(basketId, true, "androidapp")
                paymentOptionsMapper.mapKongOptions(intlResponse)
            }
        }
    }

    @Throws(IOException::class)
    override suspend fun createOrder(request: CreateOrderDetailsNetKong, basketId: String, tenantId: String): CreateOrderDomain {
        return try {
            // apiKong takes tenantId before basketId, the reverse of this method's parameter
            // order.
            val response = apiKong.createOrder(tenantId, basketId, request)
            response.toSuccessDomain()
        } catch (exception: HttpException) {
            // For 400, 401, 404 and 412 the error body is parsed, logged and returned as an error
            // domain object instead of thrown, so callers get a CreateOrderDomain either way. For
            // example, a 412 yields response.toErrorDomain(), while a 500 propagates.
            if (exception.matchesErrorCode(
                    HttpURLConnection.HTTP_BAD_REQUEST,
                    HttpURLConnection.HTTP_UNAUTHORIZED,
                    HttpURLConnection.HTTP_NOT_FOUND,
                    HttpURLConnection.HTTP_PRECON_FAILED
                    )
            ) {
                val response = errorBodyParser.parseErrorBody(ResponseCreateOrderNetErrorKong::class.java, exception)
                checkoutLogger.logCreateOrderError(exception.message(), exception, response)
                response.toErrorDomain()
            } else {
                // The exception is recorded before it propagates, so an unexpected status is
                // reported even if a caller later swallows it.
                kirk.logHandledException(ErrorEvent(exception))
                throw exception
            }
        }
    }

    override suspend fun getFulfilmentTimeSlots(basketId: String): ResponseGetFulfilmentTimeSlots {
        throw NotImplementedError("Not implemented for INTL")
    }

    override fun buildCreateOrderRequest(
        basketId: String,
        note: String,
        applicationId: Int,
        applicationVersion: String,
        isReferred: Boolean
    ): CreateOrderDetailsNetKong {
        // Builds the request locally without a network call. deviceId falls back to the literal
        // "undefined" when no installation id is stored, and referralState is derived from
        // isReferred by referralStateName.
        return CreateOrderDetailsNetKong(
            basketId = basketId,
            customerNotes = CustomerNotes(note),
            applicationId = applicationId,
            applicationVersion = applicationVersion,
            deviceId = preferences.installationId ?: "undefined",
            deviceName = appConfiguration.deviceModel,
            referralState = referralStateName(isReferred)
        )
    }

    @Throws(IOException::class)
    override suspend fun updateContactDetails(basketId: String, contactDetails: ContactDetails): UpdateContactDetailsResponse {
        // Mirrors updateContactDetailsKong but uses the api service. The domain contact details
        // are mapped first, and only a 400 whose parsed body has isSpecificError set becomes
        // UpdateContactDetailsException with an empty result; all other HTTP errors are rethrown.
        return try {
            val result = api.updateContactDetails(
                basketId,
                contactDetailsMapper(contactDetails)
            )
            result.emptyFromBasket()
        } catch (ex: HttpException) {
            if (ex.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                val response =
                    errorBodyParser.parseErrorBody(IntlContactDetailsErrorResponse::class.java, ex)
                if (response.isSpecificError) {
                    throw UpdateContactDetailsException(ContactDetailsResult.Empty)
                } else {
                    throw ex
                }
            } else {
                throw ex
            }
        }
    }

    override suspend fun setFulfilmentTimeSlot(
        basketId: String,
        time: String,
        asap: Boolean
    ): FulfilmentTimeSlotDomain {
        throw NotImplementedError("Not implemented for INTL")
    }
}
