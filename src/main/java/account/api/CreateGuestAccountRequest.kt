package account.api

import com.google.gson.annotations.SerializedName as JsonKey

data class CreateGuestAccountRequest(
    @JsonKey("emailAddress") private val email: String,
    @JsonKey("firstName") private val name: String,
    @JsonKey("lastName") private val lastName: String
) {
    @JsonKey("registrationSource") private val registrationSource = "Guest"

    /**
     * Prints only the three constructor fields. registrationSource, always "Guest", is left out.
     */
    override fun toString() = "CreateGuestAccountRequest(email=$email, name=$name, lastName=$lastName)"
}
