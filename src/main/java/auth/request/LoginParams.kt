/*
 * Builds login form parameters from credentials and a country into a string map that the init
 * block fills.
 */
package auth.request

import app.config.Country
import auth.Credentials

class LoginParams(
    accountDetails: Credentials.RegistrationCredentials,
    countryCode: Country,
    val params: MutableMap<String, String> = HashMap(4)
) {

    /**
     * Writes four keys. For a country whose name is UK, Tenant becomes UK and acr_values becomes
     * tenant:UK. A map passed in keeps its other entries, but these four keys are overwritten.
     */
    init {
        putTenant(countryCode.name)
        putAcrValues("tenant:${countryCode.name}")
        putEmailAddress(accountDetails.emailAddress)
        putPassword(accountDetails.password)
    }

    private fun putAcrValues(value: String) {
        params["acr_values"] = value
    }

    private fun putEmailAddress(value: String) {
        params["EmailAddress"] = value
    }

    private fun putPassword(value: String) {
        params["Password"] = value
    }

    private fun putTenant(value: String) {
        params["Tenant"] = value
    }
}
