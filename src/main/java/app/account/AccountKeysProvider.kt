/*
 * Picks the AccountManager token-type keys for the auth and refresh tokens, prefixed with the
 * package name and spelled differently for UK.
 */
package app.account

import android.app.Application
import app.config.Country

class AccountKeysProvider(private val applicationContext: Application, private val countryCode: Country) {
    val authTokenKey: String
        get() = when (countryCode) {
            Country.UK -> "${applicationContext.packageName}.jwt"
            else -> "${applicationContext.packageName}.access_token"
        }

    val refreshTokenKey: String
        get() = when (countryCode) {
            Country.UK -> "${applicationContext.packageName}.refresh"
            else -> "${applicationContext.packageName}.refresh_token"
        }
}
