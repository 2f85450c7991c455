package app.deals.model

import com.google.gson.annotations.SerializedName
import app.deals.model.CuisineType

/**
 * Carries a restaurant's profile as Gson reads it: names, location, time zone, cuisines, payment
 * options, flags and raw string dates. Description, tags and logo URL stay nullable for callers to
 * handle, while the allergen phone number, allergen URL and alcohol licence id are stored
 * privately and read through getters that turn null into an empty string.
 */
data class RestaurantInfo(
    @SerializedName("Name")
    val name: String,
    @SerializedName("SeoName")
    val seoName: String,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("Location")
    val location: Location,
    @SerializedName("TimeZone")
    val timeZone: String,
    @SerializedName("Tags")
    val tags: List<String>?,
    @SerializedName("AllergenPhoneNumber")
    private val _allergenPhoneNumber: String?,
    @SerializedName("AllergenUrl")
    private val _allergenUrl: String?,
    @SerializedName("CuisineTypes")
    val cuisineTypes: List<CuisineType>,
    @SerializedName("LogoUrl")
    val logoUrl: String?,
    @SerializedName("PaymentOptions")
    val paymentOptions: List<String>,
    @SerializedName("NewUntilDate")
    val newUntilDate: String,
    @SerializedName("IsOffline")
    val isOffline: Boolean,
    @SerializedName("AlcoholLicenseId")
    private val _alcoholLicenseId: String?,
    @SerializedName("IsHalal")
    val isHalal: Boolean,
) {

    /**
     * Recomputed on each read from _alcoholLicenseId, so a missing AlcoholLicenseId reads as ""
     * rather than null; the allergen getters below follow the same rule.
     */
    val alcoholLicenseId : String
        get() = _alcoholLicenseId ?: ""

    val allergenPhoneNumber: String
        get() = _allergenPhoneNumber ?: ""

    val allergenUrl: String
        get() = _allergenUrl ?: ""
}
