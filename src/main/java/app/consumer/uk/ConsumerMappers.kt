/*
 * Converts between the consumer service's Intl and Uk models and the app's consumer models, in
 * both directions. Inbound mappers turn service responses into app models: blank address lines
 * become null, a missing phone number or paycode becomes an empty string, and a missing orderId
 * becomes -1. Outbound mappers build Intl request objects from app requests, and converting an
 * address back to Intl throws if it has no addressId. Uk addresses carry no id and no fourth line,
 * so both end up null and isDefault is copied from the response. Intl addresses instead get
 * isDefault by comparing each id with the response's defaultAddress. Every mapper is a pure
 * function with no shared state.
 */
package app.consumer.uk

import app.consumer.ConsumerAddresses
import app.consumer.Consumer
import app.consumer.ConsumerAddNewAddress
import app.consumer.ConsumerAddNewAddressRequest
import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateError
import app.consumer.ConsumerUpdateRequest
import app.consumer.CreditHistory
import app.consumer.CreditHistoryItem
import app.consumer.OptinFlow
import app.consumer.PaycodeError
import app.consumer.PaycodeResponse
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.consumer.api.repository.model.MarketingOptOutReason
import consumer.api.IntlAddNewAddressRequest
import consumer.api.IntlAddNewAddressResponse
import consumer.api.IntlAddress
import consumer.api.IntlAddressesResponse
import consumer.api.IntlApplyPaycodeResponse
import consumer.api.IntlAccountCreditHistory
import consumer.api.IntlAccountCreditHistoryResponse
import consumer.api.IntlConsumer
import consumer.api.IntlConsumerUpdateRequest
import consumer.api.IntlConsumerUpdateResponse
import consumer.api.IntlConsumerUpdateResponseError
import consumer.api.IntlControlLocation
import consumer.api.IntlOptinFlowResponse
import consumer.api.IntlPaycodeError
import app.consumer.Consumer as ConsumerDetails
import consumer.api.UkAddressesResponse
import consumer.api.UkAddress
import consumer.api.UkConsumer

internal fun IntlAddNewAddressResponse.toAddResult() = ConsumerAddNewAddress(
    addressId = addressId,
)

/**
 * Uses positional arguments, and unlike the list mappers it keeps blank lines as they are instead
 * of turning them into null.
 */
internal fun IntlAddress.toConsumerAddress() = ConsumerAddress(addressId, addressName, line1, line2, line3, line4, city, zipCode, null)
/**
 * Each address's isDefault comes from matching its id against this response's defaultAddress.
 */
internal fun IntlAddressesResponse.toAddressList() = ConsumerAddresses(
    addresses = this.addresses.toAddressModels(this.defaultAddress),
)

/**
 * errors stays null when the response has none, rather than becoming an empty list.
 */
internal fun IntlConsumerUpdateResponse.toConsumerDetails() = ConsumerUpdate(
    shouldRefreshToken = shouldRefreshToken,
    code = code,
    codeType = codeType,
    message = message,
    uri = uri,
    errors = errors?.toConsumerUpdateErrors(),
)

/**
 * This is an expression with no else branch, so every IntlControlLocation value must be listed
 * here for the code to compile.
 */
private fun IntlControlLocation.toOptType() = when (this) {
    IntlControlLocation.NONE -> MarketingOptOutReason.NONE
    IntlControlLocation.OPT_OUT_REG_FORM -> MarketingOptOutReason.OPT_OUT_REG_FORM
    IntlControlLocation.OPT_IN_REG_FORM -> MarketingOptOutReason.OPT_IN_REG_FORM
    IntlControlLocation.OPT_OUT_TERMS_AND_CONDS -> MarketingOptOutReason.OPT_OUT_TERMS_AND_CONDS
    IntlControlLocation.OPT_OUT_PAYMENTS -> MarketingOptOutReason.OPT_OUT_PAYMENTS
}

/**
 * The order of the history entries is kept, and each entry is converted by toVouchers.
 */
internal fun IntlAccountCreditHistoryResponse.toCreditHistory() = CreditHistory(
    balance = balance,
    history = history.toVouchers(),
)

/**
 * Throws IllegalStateException when addressId is null. UK addresses from toConsumerAddresses
 * always have a null id, so they cannot be converted here.
 */
internal fun ConsumerAddress.toAddressDto() = IntlAddress(
    addressId = this.addressId ?: error("AddressID will never be null for INTL (UK doesn't have it though)"),
    addressName = this.addressName,
    line1 = this.line1,
    line2 = this.line2,
    line3 = this.line3,
    line4 = this.line4,
    city = this.city,
    zipCode = this.zipCode,
)

internal fun ConsumerAddNewAddressRequest.toConsumerAddressRequest() = IntlAddNewAddressRequest(
    addressName = this.addressName,
    line1 = this.line1,
    line2 = this.line2,
    line3 = this.line3,
    line4 = this.line4,
    city = this.city,
    zipCode = this.zipCode,
)

internal fun ConsumerUpdateRequest.toConsumerUpdate() = IntlConsumerUpdateRequest(
    name = name,
    email = email,
    phoneNumber = phoneNumber,
    wantsNewsletter = wantsNewsletter,
)

/**
 * Flattens the nested optInFlow object into OptinFlow, translating controlLocation through
 * toOptType.
 */
internal fun IntlOptinFlowResponse.toOptInFlow() = OptinFlow(
    androidEnabled = this.optInFlow.androidEnabled,
    androidSocialLoginEnabled = this.optInFlow.androidSocialLoginEnabled,
    controlDefaultValue = this.optInFlow.controlDefaultValue,
    controlLocation = this.optInFlow.controlLocation.toOptType(),
    enabled = this.optInFlow.enabled,
    optInStage = this.optInFlow.optInStage,
    socialLoginEnabled = this.optInFlow.socialLoginEnabled,
)

/**
 * errors stays null when the response carries none.
 */
internal fun IntlApplyPaycodeResponse.toPaycodeResult() = PaycodeResponse(
    amount = this.amount,
    message = this.message,
    errors = this.errors?.toPaycodeErrors(),
)

/**
 * A null paycode becomes "" and a null orderId becomes -1, so CreditHistoryItem never receives
 * null for either field.
 */
private fun List<IntlAccountCreditHistory>.toVouchers() = map { entry ->
    CreditHistoryItem(
        dateString = entry.dateString,
        description = entry.description,
        amount = entry.amount,
        type = entry.type,
        paycode = entry.paycode.orEmpty(),
        orderId = entry.orderId ?: -1,
    )
}

private fun List<IntlConsumerUpdateResponseError>.toConsumerUpdateErrors() = map { error ->
    ConsumerUpdateError(
        property = error.property,
        status = error.status,
        message = error.message,
    )
}

// Blank address lines become null; the address whose id matches the given one is marked as default.
private fun List<IntlAddress>.toAddressModels(addressId: Int) = map { address ->
    ConsumerAddress(
        addressId = address.addressId,
        addressName = address.addressName,
        line1 = address.line1.blankToNull(),
        line2 = address.line2.blankToNull(),
        line3 = address.line3.blankToNull(),
        line4 = address.line4.blankToNull(),
        city = address.city,
        zipCode = address.zipCode,
        isDefault = addressId == address.addressId,
    )
}

private fun List<IntlPaycodeError>.toPaycodeErrors() = map { error ->
    PaycodeError(
        code = error.code,
        message = error.message,
    )
}

/**
 * A null phoneNumber becomes an empty string, and the other fields are copied as they are.
 */
fun IntlConsumer.toConsumer() = Consumer(
    emailAddress = email,
    name = name,
    phoneNumber = phoneNumber.orEmpty(),
    consumerStatus = consumerStatus,
    canChangePhoneNumber = canChangePhoneNumber,
    wantsNewsletter = wantsNewsletter,
)

/**
 * This is private and is reached only through toAddressResult below.
 */
private fun wrapAddresses(response: UkAddressesResponse) = ConsumerAddresses(
    response.addresses.toConsumerAddresses()
)

/**
 * UK addresses have no id and no fourth line, so both are set to null, and isDefault is taken from
 * the response rather than computed. For example, line1 "   " becomes null while city is copied
 * unchanged.
 */
private fun List<UkAddress>.toConsumerAddresses(): List<ConsumerAddress> =
    map { ua: UkAddress ->
        ConsumerAddress(
            addressId = null,
            addressName = ua.addressName,
            line1 = ua.line1.blankToNull(),
            line2 = ua.line2.blankToNull(),
            line3 = ua.line3.blankToNull(),
            line4 = null,
            city = ua.city,
            zipCode = ua.zipCode,
            isDefault = ua.isDefault,
        )
    }

/**
 * Joins first and last name with a space and then trims the result. So firstName "Sam" with
 * lastName "" gives "Sam" rather than "Sam ", and two empty names give "".
 */
fun UkConsumer.toConsumerDetails() =
    ConsumerDetails(
        id = id,
        createdDate = createdDate,
        emailAddress = emailAddress,
        name = "$firstName $lastName".trim(),
        phoneNumber = phoneNumber.orEmpty(),
        dateOfBirth = dateOfBirth,
        termsAndConditionsId = termsAndConditionsId,
        consumerStatus = consumerStatus
    )

fun UkAddressesResponse.toAddressResult(): ConsumerAddresses =
    wrapAddresses(this)
