/*
 * Converts raw Loqate find and retrieve items into domain suggestions, address or postcode lists,
 * validated addresses and ApiError values. The three list methods judge a response by its first
 * item alone. An empty list gives a fixed ZERO_RESULTS failure. A first item with a non-null error
 * becomes a failure built from that item's error fields. Otherwise the items are mapped. Null text
 * fields become empty strings, except company, which is passed through, and location, which may be
 * null.
 */
package app.address.loqate

import address.AddressDetails
import address.AddressList
import address2.AddressSuggestion
import address.ApiError
import address.PostcodeList
import address2.SuggestionType
import address2.ValidatedAddress
import app.address.api.ApiFindAddressItem
import app.address.api.ApiRetrieveAddressItem
import com.renvalio.location.api.model.domain.Location
import app.result.Result2 as Result
import app.result.failure
import app.result.success

class AddressMapper {

    /**
     * Copies the error fields of a retrieve item, turning each null into an empty string so
     * ApiError always gets non-null text.
     */
    fun toSummary(item: ApiRetrieveAddressItem): ApiError {
        return ApiError(
                message = item.error.orEmpty(),
                description = item.description.orEmpty(),
                loqateCause = item.cause.orEmpty(),
                resolution = item.resolution.orEmpty())
    }

    /**
     * Matches the raw type exactly and case-sensitively, so any unlisted value, including a null
     * type, yields Premise.
     */
    fun toAddressType(type: String): SuggestionType {
        return when (type) {
            "Street" -> SuggestionType.Locality
            "BuildingName" -> SuggestionType.Postcode
            "Address" -> SuggestionType.Address2
            "Postcode" -> SuggestionType.Street
            else -> SuggestionType.Premise
        }
    }

    fun toAddressItem(item: ApiFindAddressItem): AddressSuggestion {
        return AddressSuggestion(
                id = item.id.orEmpty(),
                type = toAddressType(item.type.orEmpty()),
                text = item.text.orEmpty(),
                highlight = item.highlight.orEmpty(),
                description = item.description.orEmpty()
        )
    }

    /**
     * Does the same as toSummary for find items, which carry the same four error fields.
     */
    fun toSummaryFromResult(item: ApiFindAddressItem): ApiError {
        return ApiError(
                message = item.error.orEmpty(),
                description = item.description.orEmpty(),
                loqateCause = item.cause.orEmpty(),
                resolution = item.resolution.orEmpty())
    }

    /**
     * Builds the address list inside a postcode container from a find response.
     */
    fun toAddressList(items: List<ApiFindAddressItem>): Result<ApiError, AddressList> {
        return when {
            items.isEmpty() -> failure(ApiError(message = "No addresses available nor error returned",
                    description = "ZERO_RESULTS",
                    loqateCause = "none",
                    resolution = "Unknown container ID?"))
            // Only the first item's error is checked, so when it is null every item is mapped,
            // including later items that carry an error.
            items.first().error == null -> success(items.map(::toAddressItem).let { AddressList(it) })
            else -> failure(toSummaryFromResult(items.first()))
        }
    }

    fun toPostcodeList(results: List<ApiFindAddressItem>): Result<ApiError, PostcodeList> {

        return when {
            results.isEmpty() -> failure(ApiError(message = "No postcodes available nor error returned",
                    description = "ZERO_RESULTS",
                    loqateCause = "none",
                    resolution = "Unknown postcode?"))
            // Postcode results use the same suggestion mapping as address results; only the
            // wrapper type differs.
            results.first().error == null -> success(results.map(::toAddressItem)
                    .let { PostcodeList(it) })
            else -> failure(toSummaryFromResult(results.first()))
        }
    }

    fun toDetailedAddress(item: ApiRetrieveAddressItem): ValidatedAddress {
        return ValidatedAddress(
                id = item.id.orEmpty(),
                company = item.company,
                line1 = item.line1.orEmpty(),
                line2 = item.line2.orEmpty(),
                line3 = item.line3.orEmpty(),
                line4 = item.line4.orEmpty(),
                line5 = item.line5.orEmpty(),
                city = item.city.orEmpty(),
                postalCode = item.postalCode.orEmpty(),
                location = item.let {
                    // Unparseable or missing coordinates give null, and location is set only when
                    // both parse. For example, latitude "51.5" with a null longitude yields no
                    // Location.
                    val latitude = it.latitude?.toDoubleOrNull()
                    val longitude = it.longitude?.toDoubleOrNull()
                    if (latitude != null && longitude != null) {
                        Location(latitude, longitude)
                    } else {
                        null
                    }
                }
        )
    }

    fun toAddressDetails(results: List<ApiRetrieveAddressItem>): Result<ApiError, AddressDetails> {
        return when {
            results.isEmpty() -> failure(ApiError(message = "No address available nor error returned",
                    description = "ZERO_RESULTS",
                    loqateCause = "none",
                    resolution = "Unknown address ID?"))
            // Only the first retrieve item becomes the AddressDetails, and any further items are
            // ignored.
            results.first().error == null -> success(results.first().let {
                AddressDetails(toDetailedAddress(it))
            })
            else -> failure(toSummary(results.first()))
        }
    }
}
