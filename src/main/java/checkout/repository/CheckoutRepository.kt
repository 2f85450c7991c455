/*
 * Wraps two checkout network clients behind suspend methods that return Result values instead of
 * throwing. Each method runs its remote calls inside runCatching and turns any exception into a
 * failure, and several then map it to a domain error. Most work on the io dispatcher, but
 * createOrder uses the caller's context. getOrderDetails creates an order only after the checkout
 * and notes updates report no issues. The PayPal and Google Pay methods submit a payment and then
 * poll the order status. The mapped country code and a feature flag, read on every call, decide
 * request parameters and endpoints.
 */
package checkout.repository

import app.checkout.model.CreateOrderDomain
import app.checkout.model.CreateOrderError
import app.checkout.model.DefaultPaymentState
import app.checkout.model.FulfilmentTimeSlotDomain
import app.checkout.model.OrderStatusError
import app.checkout.model.PaymentMethod
import app.checkout.model.PaymentOptionsRequest
import app.checkout.model.ContactDetailsResult
import app.checkout.model.UpdateContactDetailsResponse
import app.checkout.model.VoucherValidationError
import app.checkout.module.CheckoutMapper
import app.checkout.module.ErrorMapper
import app.checkout.response.ResponseGetFulfilmentTimeSlots
import app.checkout.response.ResponsePaymentOptions
import app.checkout2.DomainCheckoutDetails
import app.checkout2.CheckoutState
import app.checkout2.DomainCheckoutUpdate
import app.checkout.tracking.CheckoutLogger
import app.config.Country
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.country.map
import app.dagger.order.FeatureFlagChecker
import app.flags.FeatureFlag2
import app.order.ContactDetails
import app.order.ContactDetailsUkNetKong
import app.order.CreateOrderDetails
import app.order.FulfilmentTimeslot
import app.order.PaymentAuthorization
import app.order.PaymentData
import app.order.PaymentOption
import app.order.toCreateOrderRequest
import app.result.Result2 as Result
import app.result.failure
import app.result.mapFailure
import app.result.success
import checkout.client.CheckoutServiceClient
import checkout.update.CheckoutUpdateRequest
import com.renvalio.checkout.apicheckoutdetails.client.CheckoutDetailsService
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateNotesRequestBody
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestCustomer
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestCustomerDob
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestFulfilment
import app.basket.model.OrderStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Keeps no mutable state of its own: each method works only from its arguments, the injected
 * collaborators and the country code mapped once at construction.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class CheckoutRepository(

    private val coroutineContexts: DispatcherProvider,
    internal val globalCheckoutService: CheckoutServiceClient,
    internal val checkoutDetailsService: CheckoutDetailsService,
    private val networkConfiguration: NetworkConfig,
    private val domainCheckoutDetailsMapper: CheckoutMapper,
    internal val domainCheckoutErrorMapper: ErrorMapper,
    internal val checkoutLogger: CheckoutLogger,
    private val featureFlagManager: FeatureFlagChecker,
    countryCode: Country
) {

    /**
     * Shadows the constructor parameter, so the Country value is mapped once here and that result
     * is the country code every request sends; updateCheckout also receives it as an explicit
     * argument.
     */
    internal val countryCode = countryCode.map()

    /**
     * Returns the raw Throwable as the failure and does not pass it through the error mapper,
     * unlike getOrderDetails or getCustomerDetails.
     */
    suspend fun getPaymentOptions(request: PaymentOptionsRequest): Result<Throwable, List<PaymentMethod>> =
        withContext(coroutineContexts.io) {
            runCatching {
                val response = globalCheckoutService.getPaymentOptions(
                    request.basketId,
                    request.restaurantId,
                    request.customerId,
                    request.customerEmail,
                    request.serviceType.rawValue,
                    countryCode
                )
                success(response)
            }.getOrElse { failure(it) }
        }

    /**
     * Runs on the io dispatcher. isDobRequest only reaches the create-order request builder,
     * because the updateCheckout call below uses its default and always sends the
     * customer-and-fulfilment body.
     */
    suspend fun getOrderDetails(
        orderId: String,
        checkoutUpdateRequest: CheckoutUpdateRequest,
        isDobRequest: Boolean
    ): Result<CheckoutState, DomainCheckoutUpdate> = withContext(coroutineContexts.io) {
        runCatching {
            // The create-order request is built before either update runs and uses only the first
            // note's text. With an empty notes list, notes[0] throws, and runCatching turns that
            // into a failure mapped by toCheckoutError.
            val buildCreateOrderRequest = globalCheckoutService.buildCreateOrderRequest(
                orderId,
                checkoutUpdateRequest.notes[0].text,
                networkConfiguration.siteIdNumber,
                networkConfiguration.versionName,
                isDobRequest
            )

            // The customer/fulfilment update and the notes update are sent one after the other. An
            // exception in either one skips everything after it, so no order is created.
            val bodyUpdateCheckout = updateCheckout(countryCode, orderId, checkoutUpdateRequest)
            val bodyUpdateCheckoutNotes = checkoutDetailsService
                .updateNotesCheckout(
                    countryCode,
                    orderId,
                    notesUpdateBody(checkoutUpdateRequest)
                )

            // An order is created only when both update responses list no issues. Otherwise null
            // is passed on as the create-order response.
            val bodyCreateOrder =
                if (bodyUpdateCheckout.issues.isEmpty() && bodyUpdateCheckoutNotes.issues
                        .isEmpty()
                ) {
                    globalCheckoutService.createOrder(
                        buildCreateOrderRequest,
                        networkConfiguration.sentryUrl,
                        countryCode
                    )
                } else null

            // The mapper receives both update responses and the possibly null create-order
            // response and builds one update result from them.
            success(
                domainCheckoutDetailsMapper.toUpdateResult(
                    bodyUpdateCheckout,
                    bodyUpdateCheckoutNotes,
                    bodyCreateOrder
                )
            )
        }.getOrElse { failure(it) }
            .mapFailure { domainCheckoutErrorMapper.toCheckoutError(it) }
    }

    suspend fun updateCustomerDetailsWithDateOfBirth(
        orderId: String,
        updateRequest: CheckoutUpdateRequest
    ): Result<CheckoutState, DomainCheckoutUpdate> =
        withContext(coroutineContexts.io) {
            runCatching {
                // Sends only the date-of-birth body and skips both the notes update and order
                // creation. The result holds an empty first value and the issues the service
                // returned.
                val bodyUpdateCheckout = updateCheckout(countryCode, orderId, updateRequest, true)
                success(DomainCheckoutUpdate("", bodyUpdateCheckout.issues))
            }.getOrElse { failure(it) }
                .mapFailure { domainCheckoutErrorMapper.toCheckoutError(it) }
        }

    suspend fun getCustomerDetails(details: PaymentOptionsRequest): Result<CheckoutState, DomainCheckoutDetails> =
        withContext(coroutineContexts.io) {
            runCatching {
                // Each coroutineScope returns only after its async child has finished. The three
                // requests therefore run one after another, and each await() below reads a value
                // that is already complete. An exception in any request ends the method before the
                // later ones start.
                val domainCheckoutDetails = coroutineScope {
                    async { checkoutDetailsService.getCheckout(countryCode, details.basketId) }
                }
                val fulfilmentTimes = coroutineScope {
                    async { checkoutDetailsService.getFulfilmentTimes(countryCode, details.basketId) }
                }
                val paymentOptions = coroutineScope {
                    async {
                        globalCheckoutService.getPaymentOptions(
                            details.basketId,
                            details.restaurantId,
                            details.customerId,
                            details.customerEmail,
                            details.serviceType.rawValue,
                            countryCode
                        )
                    }
                }

                // The mapper merges checkout, fulfilment times and payment options into one model.
                // Failures go to toCustomerDetailsError together with the request details.
                success(
                    domainCheckoutDetailsMapper.toCheckoutModel(
                        domainCheckoutDetails.await(),
                        fulfilmentTimes.await(),
                        paymentOptions.await()
                    )
                )
            }.getOrElse { failure(it) }
                .mapFailure { domainCheckoutErrorMapper.toCustomerDetailsError(it, details) }
        }

    suspend fun getFulfilmentTimeSlots(orderId: String): Result<Throwable, ResponseGetFulfilmentTimeSlots> =
        withContext(coroutineContexts.io) {
            runCatching {
                // Returns the client response unchanged, or its exception as a raw Throwable
                // failure, with no error mapping.
                globalCheckoutService.getFulfilmentTimeSlots(orderId)
            }.fold(
                onSuccess = { success(it) },
                onFailure = { failure(it) }
            )
        }

    @Suppress("ReturnCount")
    suspend fun createOrder(
        details: CreateOrderDetails,
        enableOrderReceipt: Boolean
    ): Result<CreateOrderError, CreateOrderDomain> {
        // Unlike most methods here, this one runs without withContext, on the caller's dispatcher.
        // The request is built from the details, the site id and the receipt flag, and
        // toErrorResult classifies any exception.
        val result = runCatching {
            success(
                globalCheckoutService.createOrder(
                    details.toCreateOrderRequest(
                        networkConfiguration.siteIdNumber,
                        enableOrderReceipt
                    ),
                    networkConfiguration.sentryUrl,
                    countryCode
                )
            )
        }.getOrElse { failure(it) }
            .mapFailure { toErrorResult(it) }

        // Failures pass through unchanged; only a success is inspected further.
        return when (result) {
            is Result.Failure -> failure(result.error)
            is Result.Success -> {
                val createOrderDomain = result.value
                // An order without an id is reported as a failure with its state
                if (createOrderDomain.orderId.isNullOrEmpty()) {
                    failure(CreateOrderError.StateError(createOrderDomain.successState))
                } else {
                    success(createOrderDomain)
                }
            }
        }
    }

    /**
     * From an HttpException only the status code is kept; any other throwable is wrapped whole.
     */
    private fun toErrorResult(e: Throwable): CreateOrderError {
        return when (e) {
            is HttpException -> CreateOrderError.UnhandledHttpError(e.code())
            else -> CreateOrderError.UnhandledError(e)
        }
    }

    suspend fun payWithPayPal(
        basketId: String,
        orderId: String,
        nonce: String,
        payerEmail: String,
        payerId: String,
        deviceId: String,
        braintreeDeviceData: String,
        voucherCode: String? = null,
        paymentOptionId: String? = null,
        marketingOptIn: Boolean? = null
    ): Result<OrderStatusError, DefaultPaymentState> = withContext(coroutineContexts.io) {
        // The PayPal authorization carries the nonce, the payer and device data and the marketing
        // choice. The voucher code and payment option id may be null.
        val submitResult = runCatching {
            val paymentOption = PaymentOption.PayPalOption(
                paymentOptionId = paymentOptionId,
                voucherCode = voucherCode,
                paymentAuthorization = PaymentAuthorization.PayPalAuthorization(
                    paymentData = PaymentData.PayPalData(
                        nonce,
                        payerEmail,
                        payerId,
                        deviceId,
                        braintreeDeviceData,
                        marketingOptIn.toMarketingOptInString()
                    )
                )
            )
            // Any exception, including one thrown while building the option, becomes a failure
            // here and is classified below.
            success(
                globalCheckoutService.submitOrder(
                    basketId = basketId,
                    orderId = orderId,
                    paymentOption = paymentOption
                )
            )
        }.getOrElse { failure(it) }

        when (submitResult) {
            is Result.Failure -> {
                val throwable = submitResult.error
                // HTTP errors keep only their status code, as HttpError. Every other exception is
                // wrapped as UnhandledError.
                when (throwable) {
                    is HttpException -> failure(OrderStatusError.HttpError(throwable.code()))
                    else -> failure(OrderStatusError.UnhandledError(throwable))
                }
            }
            is Result.Success -> {
                val result = submitResult.value
                // If a response arrives but its result is anything other than 20000, the call
                // fails with ErrorWithCode carrying that value. ensureOrderStatus is reached only
                // for 20000.
                if (result.result != 20000) {
                    failure(OrderStatusError.ErrorWithCode(result.result))
                } else {
                    // From here the method can suspend for about 20 seconds plus request time: up
                    // to 10 status checks, each followed by a 2 s delay if it fails.
                    ensureOrderStatus(orderId)
                }
            }
        }
    }

    /**
     * true gives "OptIn", false gives "OptOut", and null stays null.
     */
    private fun Boolean?.toMarketingOptInString(): String? = when (this) {
        true -> "OptIn"
        false -> "OptOut"
        null -> null
    }

    suspend fun payWithGoogle(
        orderId: String,
        token: String,
        voucherCode: String,
        marketingOptIn: Boolean?
    ): Result<OrderStatusError, DefaultPaymentState> = withContext(coroutineContexts.io) {
        // Same flow as payWithPayPal. Here the option holds the Google Pay token, a voucher code
        // that cannot be null, and the marketing choice.
        val submitResult = runCatching {
            val paymentOption = PaymentOption.GooglePayOption(
                voucherCode = voucherCode,
                paymentAuthorization = PaymentAuthorization.GooglePayAuthorization(
                    paymentData = PaymentData.GooglePayData(
                        token,
                        marketingOptIn.toMarketingOptInString()
                    )
                )
            )
            success(
                globalCheckoutService.submitOrder(
                    countryCode,
                    orderId,
                    paymentOption
                )
            )
        }.getOrElse { failure(it) }

        // Error classification and the 20000 check match payWithPayPal; only accepted submissions
        // poll the order status.
        when (submitResult) {
            is Result.Failure -> {
                val throwable = submitResult.error
                when (throwable) {
                    is HttpException -> failure(OrderStatusError.HttpError(throwable.code()))
                    else -> failure(OrderStatusError.UnhandledError(throwable))
                }
            }
            is Result.Success -> {
                val result = submitResult.value
                if (result.result != 20000) {
                    failure(OrderStatusError.ErrorWithCode(result.result))
                } else {
                    ensureOrderStatus(orderId)
                }
            }
        }
    }

    /**
     * Calls action up to times times and returns the first result that satisfies predicate. After
     * each failing result it waits delay ms, including after the last attempt, and then returns
     * that last result. fallback is reached only when times is zero or less. For example, with
     * times 3, delay 2000 and a predicate that is always false: three calls, 6 s of waiting, and
     * the third result is returned.
     */
    private suspend fun <T> repeatWithDelayUntil(
        times: Int = Int.MAX_VALUE,
        delay: Long = TimeUnit.SECONDS.toMillis(2L),
        predicate: suspend (T) -> Boolean,
        fallback: suspend () -> T,
        action: suspend () -> T
    ): T {
        var result: T? = null
        for (index in 0 until times) {
            result = action()
            if (predicate(result!!)) return result
            delay(delay)
        }
        return result ?: fallback()
    }

    /**
     * Polls at most 10 times, 2 s apart, stopping at the first success. AWAITING_PAYMENT counts as
     * not done yet and is retried; any other status gives success(DefaultPaymentState). If all ten
     * attempts fail, the last failure is returned, either UnhandledOrderStatus(AWAITING_PAYMENT)
     * or UnknownOrderStatusError. The fallback is never used, because times is 10.
     */
    private suspend fun ensureOrderStatus(orderId: String): Result<OrderStatusError, DefaultPaymentState> {
        return repeatWithDelayUntil(
            times = 10,
            predicate = { it is Result.Success },
            fallback = { success(DefaultPaymentState) },
            action = {
                // The client reports every failure as Unit, so it maps to the unknown-status error.
                val status = globalCheckoutService.fetchBasketPaymentInfo(orderId)
                    .mapFailure { OrderStatusError.UnknownOrderStatusError }
                when (status) {
                    is Result.Success -> when (status.value) {
                        OrderStatus.AWAITING_PAYMENT -> failure(OrderStatusError.UnhandledOrderStatus(status.value))
                        else -> success(DefaultPaymentState)
                    }
                    is Result.Failure -> failure(status.error)
                }
            }
        )
    }

    /**
     * Both bodies go to the same update endpoint. The countryCode parameter hides the property,
     * and both callers pass the property.
     */
    private suspend fun updateCheckout(
        countryCode: String,
        orderId: String,
        checkoutUpdateRequest: CheckoutUpdateRequest,
        isDobRequest: Boolean = false
    ) = checkoutDetailsService.updateCheckout(
        countryCode,
        orderId,
        if (isDobRequest) {
            dateOfBirthUpdateBody(checkoutUpdateRequest)
        } else {
            customerAndFulfilmentUpdateBody(checkoutUpdateRequest)
        }
    )

    /**
     * Builds two "add" operations, /customer first and then /fulfilment. The customer value also
     * includes the date of birth, so the full update sends it too.
     */
    fun customerAndFulfilmentUpdateBody(checkoutUpdateRequest: CheckoutUpdateRequest): List<CheckoutUpdateRequestBody> =
        listOf(
            CheckoutUpdateRequestBody(
                "add",
                "/customer",
                CheckoutUpdateRequestCustomer(
                    checkoutUpdateRequest.customer.firstName,
                    checkoutUpdateRequest.customer.lastName,
                    checkoutUpdateRequest.customer.phoneNumber,
                    checkoutUpdateRequest.customer.dateOfBirth
                )
            ),
            CheckoutUpdateRequestBody(
                "add",
                "/fulfilment",
                CheckoutUpdateRequestFulfilment(
                    checkoutUpdateRequest.fulfilment.type,
                    checkoutUpdateRequest.fulfilment.time,
                    checkoutUpdateRequest.fulfilment.location
                )
            )
        )

    /**
     * A single "add" on /customer whose value holds only the date of birth.
     */
    fun dateOfBirthUpdateBody(checkoutUpdateRequest: CheckoutUpdateRequest): List<CheckoutUpdateRequestBody> =
        listOf(
            CheckoutUpdateRequestBody(
                "add",
                "/customer",
                CheckoutUpdateRequestCustomerDob(checkoutUpdateRequest.customer.dateOfBirth)
            )
        )

    /**
     * All notes go in one "add" operation on /notes, whereas getOrderDetails reads only the first
     * note's text for the order request.
     */
    fun notesUpdateBody(checkoutUpdateRequest: CheckoutUpdateRequest): List<CheckoutUpdateNotesRequestBody> =
        listOf(CheckoutUpdateNotesRequestBody("add", "/notes", checkoutUpdateRequest.notes))

    /**
     * Set the [FulfilmentTimeslot] details for consumer basket
     */
    suspend fun setFulfilmentTimeSlot(
        menuId: String,
        basketId: String,
        fulfilmentTimeSlotId: String,
        time: String,
        asap: Boolean
    ): Result<Throwable, FulfilmentTimeSlotDomain> = withContext(coroutineContexts.io) {
        // An exception from either branch comes back as a raw Throwable failure, without error
        // mapping.
        runCatching {
            // The flag is read on every call. When it is on, updateBasketItems sets the slot from
            // menuId, time and asap, and fulfilmentTimeSlotId is unused. When it is off,
            // setFulfilmentTimeSlot uses the slot id and asap, and menuId and time are unused.
            if (featureFlagManager.isEnabled(FeatureFlag2.GLOBAL_CHECKOUT_ORDER_DETAILS_API)) {
                globalCheckoutService.updateBasketItems(
                    basketId = basketId,
                    fulfilmentTimeslot = FulfilmentTimeslot(
                        menuId = menuId,
                        time = time,
                        asap = asap
                    )
                )
            } else {
                globalCheckoutService.setFulfilmentTimeSlot(
                    basketId = basketId,
                    fulfilmentTimeSlotId = fulfilmentTimeSlotId,
                    asap = asap
                )
            }
        }
            .fold(
                onSuccess = { success(it) },
                onFailure = { failure(it) }
            )
    }

    /**
     * update delivery details for consumer basket
     */
    suspend fun updateContactDetails(
        basketId: String,
        orderId: String,
        contactDetails: ContactDetails
    ): Result<ContactDetailsResult, UpdateContactDetailsResponse> =
        withContext(coroutineContexts.io) {
            runCatching {
                // When the flag is on, the details are repacked for the Kong call: the four
                // address lines become one list and serviceType is sent as its raw value or null.
                // That call takes basketId and orderId, while the flag-off call takes only
                // orderId.
                val response = if (featureFlagManager.isEnabled(FeatureFlag2.GLOBAL_CHECKOUT_ORDER_DETAILS_API)) {
                    val details = ContactDetailsUkNetKong(
                        contactDetails.name,
                        contactDetails.email,
                        contactDetails.phoneNumber,
                        contactDetails.zipCode,
                        listOf(
                            contactDetails.line1,
                            contactDetails.line2,
                            contactDetails.line3,
                            contactDetails.line4
                        ),
                        contactDetails.location,
                        contactDetails.serviceType?.rawValue,
                        contactDetails.city,
                        contactDetails.zipCode
                    )
                    globalCheckoutService.updateContactDetailsKong(
                        basketId,
                        orderId,
                        details
                    )
                } else {
                    globalCheckoutService.updateContactDetails(
                        orderId,
                        contactDetails
                    )
                }
                // Success is logged only after the request returns. If a request throws, nothing
                // is logged and the exception goes to toContactDetailsError with the submitted
                // details.
                checkoutLogger.logContactDetailsSuccess(contactDetails)
                success(response)
            }
                .getOrElse { failure(it) }
                .mapFailure { domainCheckoutErrorMapper.toContactDetailsError(it, contactDetails) }
        }

    /**
     * Get the supported payment options for the current order
     *
     * @param orderId The unique basket/order identifier
     * @param basketId The unique basket/order identifier
     */
    suspend fun getOrderPaymentOptions(
        orderId: String,
        basketId: String,
        isSecure: Boolean = true,
        platform: String = "androidapp",
        deviceId: String = "",
        isWallet: Boolean = false
    ): Result<VoucherValidationError, ResponsePaymentOptions> =
        withContext(coroutineContexts.io) {
            // Exceptions become VoucherValidationError: UnhandledErrorCode with the HTTP status
            // for an HttpException, and UnhandledError otherwise.
            val result = runCatching {
                val response = globalCheckoutService.submitPaymentDetails(
                    orderId = orderId,
                    basketId = basketId,
                    isSecure = isSecure,
                    platform = platform,
                    deviceId = deviceId,
                    isWallet = isWallet
                )

                success(response)
            }
                .getOrElse { failure(it) }
                .mapFailure { throwable ->
                    when (throwable) {
                        is HttpException -> VoucherValidationError.UnhandledErrorCode(throwable.code())
                        else -> VoucherValidationError.UnhandledError(throwable)
                    }
                }

            when (result) {
                is Result.Failure -> failure(result.error)
                is Result.Success -> {
                    val response = result.value
                    // A response that lists voucher error keys still counts as a failure.
                    // VoucherCodeError keeps the voucher code, payment options and keys available
                    // to the caller. Null or empty keys count as success.
                    if (!response.voucherErrorKeys.isNullOrEmpty()) {
                        failure(
                            VoucherValidationError.VoucherCodeError(
                                response.voucherCode,
                                response.paymentOptions,
                                response.voucherErrorKeys
                            )
                        )
                    } else {
                        success(response)
                    }
                }
            }
        }
}
