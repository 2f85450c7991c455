package app.deals.model

import com.google.gson.annotations.SerializedName as c_2
import app.deals.model.CuisineType as CuisineType2

/**
 * description, tags and logoUrl stay nullable; the three private fields are exposed through
 * non-null getters below.
 */
data class RestaurantInfo(
    @c_2("Name")
    val name: String,
    @c_2("SeoName")
    val seoName: String,
    @c_2("Description")
    val description: String?,
    @c_2("Location")
    val location: Location,
    @c_2("TimeZone")
    val timeZone: String,
    @c_2("Tags")
    val tags: List<String>?,
    @c_2("AllergenPhoneNumber")
    private val _allergenPhoneNumber: String?,
    @c_2("AllergenUrl")
    private val _allergenUrl: String?,
    @c_2("CuisineTypes")
    val cuisineTypes: List<CuisineType2>,
    @c_2("LogoUrl")
    val logoUrl: String?,
    @c_2("PaymentOptions")
    val paymentOptions: List<String>,
    @c_2("NewUntilDate")
    val newUntilDate: String,
    @c_2("IsOffline")
    val isOffline: Boolean,
    @c_2("AlcoholLicenseId")
    private val _alcoholLicenseId: String?,
    @c_2("IsHalal")
    val isHalal: Boolean,
) {

    /**
     * A null licence id reads as an empty string, so test isEmpty() rather than null.
     */
    val alcoholLicenseId : String
        get() = _alcoholLicenseId ?: ""

    /**
     * A missing number reads as an empty string.
     */
    val allergenPhoneNumber: String
        get() = _allergenPhoneNumber ?: ""

    val allergenUrl: String
        get() = _allergenUrl ?: ""
}
