/*
 * Converts a social providers response into per-country provider configs, keeping only Google and
 * Facebook entries, which are matched ignoring case.
 */
package account

import app.config.Country
import auth.request.SocialProvider
import auth.request.SocialProvidersResponse
import auth.social.SocialProviderConfig

internal fun mapSocialProviders(
  response: SocialProvidersResponse,
  countryCode: Country
): List<SocialProviderConfig> {
  return response.toSocialLogins(countryCode)
}

private fun List<SocialProvider>.filterSupportedProviders(): List<SocialProvider> {
  return this.filter { social ->
    social.providerName.equals("Google", true) || social.providerName.equals("Facebook", true)
  }
}

private fun SocialProvidersResponse.toSocialLogins(
  countryCode: Country
): List<SocialProviderConfig> {
  // The returned configs follow the order of the providers in the response, after unsupported
  // entries are filtered out.
  return this.providers.filterSupportedProviders().map { provider ->
    when {
      // Names are compared ignoring case, so "GOOGLE" and "google" give the same config; clientId
      // and scopes are passed through unchanged.
      provider.providerName.equals("Google", true) -> {
        SocialProviderConfig.GoogleSocialProviderConfig(countryCode, provider.clientId, provider.scopes)
      }
      provider.providerName.equals("Facebook", true) -> {
        SocialProviderConfig.FacebookSocialProviderConfig(countryCode, provider.clientId, provider.scopes)
      }
      else -> {
        /* We return an empty list if an unsupported social provider is found in
         * the payload.
         */
        return emptyList()
      }
    }
  }
}
