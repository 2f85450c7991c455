package app.consumer.uk

import app.consumer.AddressResult
import app.consumer.ConsumerDetails
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import consumer.api.AddressesResponse
import consumer.api.UkAddress
import consumer.api.UkConsumer

private fun wrapAddresses(response: AddressesResponse) = AddressResult(
    response.addresses.toConsumerAddresses()
)

/**
 * A UK address has no id and no fourth line, so both map to null.
 */
private fun List<UkAddress>.toConsumerAddresses(): List<ConsumerAddress> =
    map { ua: UkAddress ->
        ConsumerAddress(
            id = null,
            addressname = ua.addressName,
            line1 = ua.line1.blankToNull(),
            line2 = ua.line2.blankToNull(),
            line3 = ua.line3.blankToNull(),
            line4 = null,
            city = ua.city,
            postcode = ua.zipCode,
            isDefault = ua.defaultAddress,
        )
    }

/**
 * Trimming drops the gap when one part is empty. For example, "Ann" and "" give "Ann". A null
 * phone number becomes "".
 */
fun UkConsumer.toConsumerDetails() =
    ConsumerDetails(
        id = consumerId,
        createdDate = createdDate,
        email = emailAddress,
        name = "$firstName $lastName".trim(),
        phoneNumber = phoneNumber.orEmpty(),
        dateOfBirth = dateOfBirth,
        termAndConditionsId = termsAndConditionsId,
        status = consumerStatus
    )

fun AddressesResponse.toAddressResult(): AddressResult =
    wrapAddresses(this)
