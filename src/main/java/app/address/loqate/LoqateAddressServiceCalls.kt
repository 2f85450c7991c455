package app.address.loqate

import api.ApiFindAddressResponse
import api.ApiRetrieveAddressResponse
import com.renvalio.location.api.address.service.LoqateAddressService

// The client's call forms for the service's methods, leaving the key, country, limit and field
// formats at the service's defaults; the base URL goes out as the Referer header.

internal suspend fun LoqateAddressService.findAddressesWithDefaults(
    baseUrl: String,
    query: String
): ApiFindAddressResponse = findAddresses(refererHeader = baseUrl, query = query)

internal suspend fun LoqateAddressService.findAddressesForContainerWithDefaults(
    baseUrl: String,
    postcodeId: String
): ApiFindAddressResponse = findAddressesForContainer(refererHeader = baseUrl, container = postcodeId)

internal suspend fun LoqateAddressService.retrieveAddressWithLocationWithDefaults(
    baseUrl: String,
    addressId: String
): ApiRetrieveAddressResponse = retrieveAddressWithLocation(refererHeader = baseUrl, id = addressId)
