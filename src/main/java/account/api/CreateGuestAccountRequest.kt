/*
 * Gson request body for a guest account, with no password; the name property is sent as firstName,
 * and the registration source is fixed.
 */
package account.api

import com.google.gson.annotations.SerializedName

data class CreateGuestAccountRequest(
    @SerializedName("emailAddress") private val email: String,
    @SerializedName("firstName") private val name: String,
    @SerializedName("lastName") private val lastName: String
) {
    @SerializedName("registrationSource") private val registrationSource = "Guest"

    override fun toString() = "CreateGuestAccountRequest(email=$email, name=$name, lastName=$lastName)"
}
