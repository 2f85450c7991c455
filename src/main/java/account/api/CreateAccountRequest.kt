/*
 * Gson request body for native account creation; its fields are private, so only serialization
 * reads them.
 */
package account.api

import com.google.gson.annotations.SerializedName

data class CreateAccountRequest(
    @SerializedName("emailAddress") private val email: String,
    @SerializedName("firstName") private val firstName: String,
    @SerializedName("lastName") private val lastName: String,
    @SerializedName("password") private val password: String
) {
    /**
     * This is a constant, not a constructor parameter, so callers cannot override it.
     */
    @SerializedName("registrationSource") private val registrationSource = "Native"
}
