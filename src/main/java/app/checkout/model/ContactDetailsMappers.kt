package app.checkout.model

import app.basket.response.BasketOrderableResponse
import app.checkout.response.ContactDetails
import app.checkout.response.ContactDetailsResponse

/**
 * Only orderability and prompts come from the response; contact fields are blanked and a missing
 * prompt list becomes empty.
 */
fun ContactDetailsResponse.fromResponse(): ResponseUpdateContactDetailsDomain {
    return ResponseUpdateContactDetailsDomain(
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
 * Copies the contact fields as given, nulls included; prompts are always empty.
 */
fun ContactDetails.fromContactDetails(): ResponseUpdateContactDetailsDomain {
    return ResponseUpdateContactDetailsDomain(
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
 * Only the basket's orderable flag is kept; everything else is blank.
 */
fun BasketOrderableResponse.emptyFromBasket(): ResponseUpdateContactDetailsDomain {
    return ResponseUpdateContactDetailsDomain(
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
