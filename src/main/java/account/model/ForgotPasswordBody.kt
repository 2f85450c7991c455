package account.model

import com.google.gson.annotations.SerializedName

/** Body of the Kong POST that starts a password-reset flow for an email address. */
data class ForgotPasswordBody(
    @SerializedName("emailAddress") private val email: String
)
