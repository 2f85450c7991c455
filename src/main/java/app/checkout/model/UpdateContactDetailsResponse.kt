/*
 * Holds contact details and orderability; every field is nullable, so callers must handle absent
 * values.
 */
package app.checkout.model

import app.dagger.gson.GeoPosition

data class UpdateContactDetailsResponse(
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val postcode: String?,
    val addressLines: List<String>?,
    val geoPosition: GeoPosition?,
    val polygonName: String?,
    val isOrderable: Boolean?,
    val prompts: List<UserPrompt>?
)
