package app.basket.model

import cuisines.Cuisine

import com.google.gson.annotations.SerializedName

public data class RestaurantInfo2(
  @SerializedName("id") val id: String,
  @SerializedName("seoName") val seoName: String,
  @SerializedName("displayName") private val _displayName: String?,
  @SerializedName("images") val restaurantImages: RestaurantImage?,
  @SerializedName("contactNumber") val contactNumber: String,
  @SerializedName("timeZone") val timeZone: String,
  @SerializedName("nextOpensAt") val nextOpensAt: String?,
  @SerializedName("nextClosesAt") val nextClosesAt: String?,
  @SerializedName("isClosed") val isClosed: Boolean,
  @SerializedName("postalAddress") val postalAddress: AddressInfo,
  @SerializedName("capabilities") val capabilities: Capabilities?,
  @SerializedName("cuisines") private val _cuisine: List<Cuisine>?,
  @SerializedName("brandId") val brandId: String?,
  @SerializedName("brandName") val brandName: String?
) {
    /**
     * A null display name reads as an empty string, never null.
     */
    public val displayName: String
        get() = _displayName ?: ""

    /**
     * Null cuisines read as an empty list, so callers can iterate without null checks.
     */
    public val cuisines: List<Cuisine>
        get() = _cuisine ?: emptyList()

    /** The display name and contact number under the names the help screens read them by. */
    public val name: String
        get() = displayName
    public val phoneNumber: String
        get() = contactNumber

    /** The postal address under the name the order screens read it by. */
    val address: AddressInfo get() = postalAddress

    /** Where the restaurant stands (from its postal address), as the order details screen reads it. */
    val location: DriverLocation? get() = postalAddress.location

    /** The postal address under the name the directions link reads the restaurant's location by. */
    val driverInfo: AddressInfo get() = postalAddress

    val images: RestaurantImage? get() = restaurantImages
    val image: RestaurantImage? get() = restaurantImages

    /** The menu is opened by the restaurant's seo name. */
    val menuUrl: String get() = seoName

    /** Without an id or seo name the restaurant's menu can't be opened. */
    val isIncomplete: Boolean get() = id.isEmpty() || seoName.isEmpty()

    /** The id and SEO name under the names the reorder link reads them by. */
    val restaurantId: String get() = id
    val restaurantSlug: String get() = seoName

    /** The restaurant's id, as order analytics name it. */
    fun restaurantKey(): String = id
}
