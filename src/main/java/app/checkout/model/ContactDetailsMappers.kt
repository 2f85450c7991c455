/*
 * Builds UpdateContactDetailsResponse values from three response types. Each mapper fills only the
 * fields its source carries and blanks the rest with empty strings, empty lists or null. Watch the
 * import aliases: ContactDetailsResponse here is ResponseUpdateContactDetailsNet, and
 * BasketOrderableResponse is the contact package's ContactDetailsResponse.
 */
package app.checkout.model

import app.contact.response.ContactDetailsResponse as BasketOrderableResponse
import app.checkout.response.ResponseUpdateContactDetailsNetKong
import app.checkout.response.ResponseUpdateContactDetailsNet as ContactDetailsResponse

/**
 * Keeps only the orderable flag and the user prompts; a null prompt list becomes an empty list.
 */
fun ContactDetailsResponse.fromResponse(): UpdateContactDetailsResponse {
    return UpdateContactDetailsResponse(
        name = "",
        email = "",
        phoneNumber = "",
        postcode = "",
        addressLines = emptyList(),
        geoPosition = null,
        polygonName = "",
        isOrderable = this.isOrderable,
        prompts = this.userPrompts?.map {
            UserPrompt(
                defaultMessage = it.defaultMessage,
                statusCode = it.statusCode
            )
        }.orEmpty()
    )
}

/**
 * Copies every contact field across; prompts are always empty.
 */
fun ResponseUpdateContactDetailsNetKong.fromContactDetails(): UpdateContactDetailsResponse {
    return UpdateContactDetailsResponse(
        name = name,
        email = email,
        phoneNumber = phoneNumber,
        postcode = postcode,
        addressLines = addressLines,
        geoPosition = geoPosition,
        polygonName = polygonName,
        isOrderable = isOrderable,
        prompts = emptyList()
    )
}

/**
 * Only the orderable flag survives.
 */
fun BasketOrderableResponse.emptyFromBasket(): UpdateContactDetailsResponse {
    return UpdateContactDetailsResponse(
        name = "",
        email = "",
        phoneNumber = "",
        postcode = "",
        addressLines = emptyList(),
        geoPosition = null,
        polygonName = "",
        isOrderable = orderable,
        prompts = emptyList()
    )
}
