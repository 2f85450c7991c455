package app.config2

import app.config.Country

/**
 * The network endpoints of every country, one URL set per environment, plus the values shared by
 * all countries that NetworkConfig reads (base URL, site id, Sentry and GraphQL hosts, client key).
 * LOCAL points every service at the stand-in backend on this machine (the same host as
 * R.string.debug_local_host), each service under its own path. loggingUrl is a host name: the log
 * upload opens a TLS socket to it on its own port.
 */
class ApiConfig {
    val charset: String = "https://api.orders.example/"
    val platformVersion: String = "97"
    val appName: String = "https://sentry.orders.example/"
    val apiVersion: String = "https://graphql.orders.example/graphql"
    val cdnUrl: String = "CLIENT_KEY_PLACEHOLDER"

    val configs: Map<Country, CountryNetworkConfig> = Country.values().associateWith { country ->
        CountryNetworkConfig(
            apiUrls = mapOf(
                CountryEnvironment.LIVE to liveUrls(country.countryCode),
                CountryEnvironment.LOCAL to localUrls()
            ),
            apiAuthorizationHeader = "${country.name}-AUTH",
            apiLanguageHeader = java.util.Currency.getInstance(country.locale).currencyCode
        )
    }

    private fun liveUrls(code: String) = CountryNetworkUrls(
        apiUrl = "https://api-$code.orders.example/",
        checkoutUrl = "https://checkout-$code.orders.example/",
        consumerApiUrl = "https://consumer-$code.orders.example/",
        loginApiUrl = "https://login-$code.orders.example/",
        googleApiUrl = "https://maps.geo.example/",
        loggingUrl = "logging.orders.example",
        menuCdnUrl = "https://menu-cdn-$code.orders.example/",
        globalMenuCdnUrl = "https://menu-cdn.orders.example/",
        cloudinaryImageBaseUrl = "https://images.orders.example/",
        cloudinaryCloudName = "orders-$code",
        hygieneRatingsCdn = "https://hygiene.orders.example/",
        restaurantTrackingUrl = "https://tracking-$code.orders.example/",
        crossSellUrl = "https://cross-sell-$code.orders.example/",
        kongApiUrl = "https://kong-$code.orders.example/",
        authenticationApiUrl = "https://auth-$code.orders.example/"
    )

    private fun localUrls() = CountryNetworkUrls(
        apiUrl = "$LOCAL/api/",
        checkoutUrl = "$LOCAL/checkout/",
        consumerApiUrl = "$LOCAL/consumer/",
        loginApiUrl = "$LOCAL/login/",
        googleApiUrl = "$LOCAL/geo/",
        loggingUrl = LOCAL_HOST,
        menuCdnUrl = "$LOCAL/menu-cdn/",
        globalMenuCdnUrl = "$LOCAL/global-menu-cdn/",
        cloudinaryImageBaseUrl = "$LOCAL/images/",
        cloudinaryCloudName = "local",
        hygieneRatingsCdn = "$LOCAL/hygiene/",
        restaurantTrackingUrl = "$LOCAL/tracking/",
        crossSellUrl = "$LOCAL/cross-sell/",
        kongApiUrl = "$LOCAL/kong/",
        authenticationApiUrl = "$LOCAL/auth/",
        loqateUrl = "$LOCAL/"
    )

    private companion object {
        const val LOCAL_HOST = "127.0.0.1"
        const val LOCAL = "http://$LOCAL_HOST:18080"
    }
}
