package auth.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * The social login providers the account API offers for the tenant.
 */
data class SocialProvidersResponse(
    @c_2("Providers") val providers: List<SocialProvider> = emptyList()
)
