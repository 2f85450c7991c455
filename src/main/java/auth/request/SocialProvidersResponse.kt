package auth.request

import com.google.gson.annotations.SerializedName

/**
 * The social login providers the account API offers for the tenant.
 */
data class SocialProvidersResponse(
    @SerializedName("Providers") val providers: List<SocialProvider> = emptyList()
)
