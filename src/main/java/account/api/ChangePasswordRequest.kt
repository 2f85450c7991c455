package account.api

import com.google.gson.annotations.SerializedName

/** Body of the PUT that sets the new password of a password-reset flow. */
data class ChangePasswordRequest(
    @SerializedName("password") private val password: String
)
