/*
 * Outcome of fetching social provider configs: a list of configs, nothing available, or failure.
 */
package account

import auth.social.SocialProviderConfig

sealed class SocialProvidersResult {
    data class SocialProvidersSuccess(val socialProviders: List<SocialProviderConfig>) : SocialProvidersResult()
    object SocialProvidersEmpty : SocialProvidersResult()
    object SocialProvidersFailure : SocialProvidersResult()
}
