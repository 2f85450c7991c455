package app.consumer.uk

import app.consumer.ConsumerAddresses as AddressResult
import app.consumer.Consumer as ConsumerDetails
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import consumer.api.UkAddressesResponse as AddressesResponse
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
 * Trimming drops the gap when one part is empty. For example, "Ann" and "" give "Ann". A null
 * phone number becomes "".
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

fun AddressesResponse.toAddressResult(): AddressResult =
    wrapAddresses(this)
