/*
 * Builds client-credentials authorization settings from AppConfiguration and the Country. All
 * three values are computed once at construction, so a null kongClientId makes the constructor
 * throw IllegalStateException through error.
 */
package app.version.auth

import android.util.Base64
import app.config.AppConfiguration
import app.config.Country

class SmartGatewayAuthorizationConfig(
    dynamicConfig: AppConfiguration,
    countryCode: Country
) : AuthorizationConfig {
    override val authorization: String = dynamicConfig.kongClientId.toBasicAuthorization()
    /**
     * Only Country.UK uses "identity"; every other country falls through to "auth".
     */
    override val authPath: String =
        when (countryCode) {
            Country.UK -> "identity"
            else -> "auth"
        }
    override val headers: HashMap<String, String> =
        hashMapOf(
            "grant_type" to "client_credentials",
            "scope" to "consumer_apis")

    private fun String?.toBasicAuthorization(): String {
        return if (this != null) {
            // Encodes the client id with the platform default charset, since toByteArray is called
            // without one.
            val byteArray = toByteArray()

            "Basic ${Base64.encodeToString(byteArray, Base64.NO_WRAP)}"
        } else {
            // NO_WRAP on the line above keeps the encoded value on one line, as a header needs.
            error("Kong Client ID is required for SmartGateway connection (check your AndroidManifest.xml")
        }
    }
}
