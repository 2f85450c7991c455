package account.api

import com.google.gson.annotations.SerializedName

/** Body of the POST that starts a password-reset flow for an email address. */
data class ForgotPasswordRequest(
    @SerializedName("emailAddress") private val email: String
)
