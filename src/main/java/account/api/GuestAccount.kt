package account.api

import com.google.gson.annotations.SerializedName

/**
 * The consumer created by a guest registration: assertion is the one-time code (OTAC) that is then
 * exchanged for tokens (Credentials.OtacLogin).
 */
data class GuestAccount(
    @SerializedName("assertion") val assertion: String
)
