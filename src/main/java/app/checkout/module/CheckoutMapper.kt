/*
 * Converts checkout API responses into domain models. toUpdateResult merges two update responses
 * and an optional created order into one DomainCheckoutUpdate. toCheckoutModel combines checkout
 * details, fulfilment times and available payment methods into DomainCheckoutDetails, gating
 * Google Pay on mobile services availability and PayPal on a feature flag. Neither method keeps
 * state between calls.
 */
package app.checkout.module

import app.checkout.model.CreateOrderDomain
import app.checkout.model.PaymentMethod
import app.checkout2.DomainCheckoutDetails
import app.checkout2.DomainCheckoutUpdate
import app.features2.PaypalPaymentsFeature
import app.injection.MobileServicesChecker
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutResponse
import com.renvalio.checkout.apicheckoutdetails.model.response.CheckoutUpdateResponse
import com.renvalio.checkout.apicheckoutdetails.model.response.FulfilmentTimesResponse
import com.renvalio.checkout.apicheckoutdetails.model.response.Issue
import com.renvalio.checkout.apicheckoutdetails.model.response.TimeFulfilment

class CheckoutMapper(
    private val payPalFeature: PaypalPaymentsFeature,
    private val mobileServicesChecker: MobileServicesChecker,
) {
    fun toUpdateResult(
        checkoutUpdateResponse: CheckoutUpdateResponse,
        checkoutUpdateNotesResponse: CheckoutUpdateResponse,
        order: CreateOrderDomain?
    ): DomainCheckoutUpdate = when {
        // The first matching branch wins: with order id "42" and both responses' b() true, the
        // result carries "42". If either b() is false, or the id is null or empty, the next branch
        // applies instead.
        order != null && checkoutUpdateResponse.b() && checkoutUpdateNotesResponse.b() && order.orderId.isNullOrEmpty().not() ->
            DomainCheckoutUpdate(order.orderId.orEmpty())
        // An order that failed the check above yields an empty id and one Issue built from its
        // successState id. Only when there is no order are both responses' a() results
        // concatenated.
        order != null ->
            DomainCheckoutUpdate("", listOf(Issue(order.successState.id)))
        else ->
            DomainCheckoutUpdate("", (checkoutUpdateResponse.a() + checkoutUpdateNotesResponse.a()).toList())
    }

    fun toCheckoutModel(
        checkoutResponse: CheckoutResponse,
        fulfilmentTimesResponse: FulfilmentTimesResponse,
        paymentMethods: List<PaymentMethod>?
    ): DomainCheckoutDetails {
        // A missing selected time becomes an empty string, and that same value fills both
        // TimeFulfilment arguments.
        val selectedFulfilmentTime = checkoutResponse.b().c().a()?.a() ?: ""
        // Absent nested values default to empty strings or an empty list. A null paymentMethods
        // gives an empty token and false for both flags. Otherwise the token comes from the first
        // PayPal entry, and each flag needs both its gate and a matching method.
        return DomainCheckoutDetails(
            firstName = checkoutResponse.a().a() ?: "",
            lastName = checkoutResponse.a().b() ?: "",
            phoneNumber = checkoutResponse.a().c() ?: "",
            addressLines = checkoutResponse.b().a().a()?.b() ?: emptyList(),
            city = checkoutResponse.b().a().a()?.c() ?: "",
            area = checkoutResponse.b().a().a()?.a() ?: "",
            postalCode = checkoutResponse.b().a().a()?.d() ?: "",
            table = checkoutResponse.b().b()?.a() ?: "",
            location = checkoutResponse.b().a().b(),
            fulfilmentTimeDefault = TimeFulfilment(selectedFulfilmentTime, selectedFulfilmentTime),
            fulfilmentTimes = fulfilmentTimesResponse.b(),
            issues = checkoutResponse.c(),
            isFulfilmentAsapAvailable = fulfilmentTimesResponse.a(),
            braintreeClientToken = paymentMethods?.filterIsInstance<PaymentMethod.PayPal>()?.firstOrNull()?.token
                ?: "",
            hasGooglePay = mobileServicesChecker.isAvailable() && paymentMethods?.any { it is PaymentMethod.GooglePay } == true,
            hasPayPal = payPalFeature.isEnabled() && paymentMethods?.any { it is PaymentMethod.PayPal } == true,
            )
    }
}
