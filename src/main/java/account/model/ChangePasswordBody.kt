package account.model

import com.google.gson.annotations.SerializedName

/** Body of the Kong PUT that sets the new password of a password-reset flow. */
data class ChangePasswordBody(
    @SerializedName("password") private val password: String
)
