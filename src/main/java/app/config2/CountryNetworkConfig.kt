/*
 * Groups each environment's URL set with the shared API header values.
 */
package app.config2

data class CountryNetworkConfig(
    val apiUrls: Map<CountryEnvironment, CountryNetworkUrls>,
    val apiAuthorizationHeader: String,
    val apiLanguageHeader: String
)
