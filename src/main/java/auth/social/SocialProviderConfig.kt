/*
 * Holds per-country social sign-in settings. Each subclass fixes its LoginProvider and overrides
 * country, client id and scopes, so its data-class equality and copy work on those three fields
 * only.
 */
package auth.social

import app.config.Country
import com.renvalio.authorization.api.LoginProvider

sealed class SocialProviderConfig(
    open val countryCode: Country,
    val provider: LoginProvider,
    open val clientId: String,
    open val scopes: List<String>
) {
    data class FacebookSocialProviderConfig(
            override val countryCode: Country,
            override val clientId: String,
            override val scopes: List<String>
    ) : SocialProviderConfig(countryCode, LoginProvider.Facebook, clientId, scopes)

    data class GoogleSocialProviderConfig(
            override val countryCode: Country,
            override val clientId: String,
            override val scopes: List<String>
    ) : SocialProviderConfig(countryCode, LoginProvider.Google, clientId, scopes)
}
