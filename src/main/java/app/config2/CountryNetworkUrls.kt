package app.config2

/**
 * The last four URLs default to empty strings, so a country config may leave them out;
 * loqateUrl defaults to Loqate's own host.
 */
data class CountryNetworkUrls(
    val apiUrl: String,
    val checkoutUrl: String,
    val consumerApiUrl: String,
    val loginApiUrl: String,
    val googleApiUrl: String,
    val loggingUrl: String,
    val menuCdnUrl: String,
    val globalMenuCdnUrl: String,
    val cloudinaryImageBaseUrl: String,
    val cloudinaryCloudName: String,
    val hygieneRatingsCdn: String,
    val restaurantTrackingUrl: String = "",
    val crossSellUrl: String = "",
    val kongApiUrl: String = "",
    val authenticationApiUrl: String = "",
    val loqateUrl: String = "https://api.addressy.com",
)
