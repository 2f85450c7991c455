package account.api

import com.google.gson.annotations.SerializedName as JsonKey

data class CreateAccountRequest(
    @JsonKey("emailAddress") private val email: String,
    @JsonKey("firstName") private val firstName: String,
    @JsonKey("lastName") private val lastName: String,
    @JsonKey("password") private val password: String
) {
    /**
     * Always "Native". It is not a constructor parameter, so callers cannot change it.
     */
    @JsonKey("registrationSource") private val registrationSource = "Native"
}
