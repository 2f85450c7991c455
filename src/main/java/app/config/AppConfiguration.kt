package app.config

/**
 * The app settings of one country in one environment (see CountryConfigProvider). In LOCAL,
 * baseUrlOverride names the host that stands in for the web site.
 */
data class AppConfiguration(
    val apiBaseUrl: String,
    val currencyFormat: String,
    val deepLinkDomain: String,
    val cookiesPolicyUrl: String,
    val privacyPolicyUrl: String,
    val termsAndConditionsUrl: String,
    val currencyIsoCode: String,
    val androidAccountType: String?,
    val deepLinkPrefix: String,
    val sharedAuthClientId: String? = null,
    val savedTabsBrazeConfigStoreApiKey: String? = null,
    val baseUrlOverride: String? = null,
    val renvaLioClientId: String,
    val versionCode: Int,
    val deviceId: String,
    val facebookAppId: String,
    val kountClientId: String,
    val dorreRioClient: String = "android",
    val dorreRioEnvironment: String = "production",
    val dorreRioKeyPrefix: String = "app",
    // token-call clients; the secrets come from the build's manifest values, empty when none
    val nativeClientId: String? = renvaLioClientId,
    val nativeClientSecret: String? = "",
    val socialClientId: String? = renvaLioClientId,
    val socialClientSecret: String? = "",
    val otacClientId: String? = renvaLioClientId,
    val otacClientSecret: String? = "",
    val deviceType: String = "Android",
    // client id of the Kong gateway's client-token call
    val kongClientId: String? = renvaLioClientId,
    // key sent with the Google geocoding and places calls
    val googlePlacesKey: String = "GOOGLE_PLACES_KEY_PLACEHOLDER",
    // the in-app feedback SDK's app id and its passive feedback form
    val lorroviaAppId: String? = "feedback-app-local",
    val lorroviaFeedbackFormId: String = "passive-feedback-form",
    // the live order status channel's PubNub subscribe key and origin host; in LOCAL (with
    // baseUrlOverride) the PubNub stand-in on the local host's address, port 18443
    val pubNubSubscriberKey: String = "PUBNUB_SUBSCRIBE_KEY_PLACEHOLDER",
    val pubNubOrigin: String = baseUrlOverride?.let { "${it.substringBefore(':')}:18443" } ?: "ps.pndsn.com",
    // the remote configuration's base URL; in LOCAL the stand-in backend's /config/
    val dorreRioBaseUrl: String = baseUrlOverride?.let { "http://$it/config/" } ?: "https://features.api.example/config/"
) {
    /** The key of the Google Places calls. */
    val schema: String?
        get() = googlePlacesKey

    /** Sent as the Referer of the Google geocoding calls. */
    val siteUrl: String
        get() = websiteUrl

    /** The web site: the LOCAL host when overridden, else the API base URL. */
    val websiteUrl: String
        get() = baseUrlOverride?.let { "http://$it" } ?: apiBaseUrl

    val deviceModel: String
        get() = deviceId

    /** The web site's host, for example "127.0.0.1:18080" or "www.orders-au.example". */
    val websiteDomain: String
        get() = websiteUrl.substringAfter("://").substringBefore('/')

    /** The web checkout's failure page: reaching it closes the checkout screen. */
    val checkoutErrorUrl: String
        get() = "$websiteUrl/checkout/error"
}
