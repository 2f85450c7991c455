package account.api

import com.google.gson.annotations.SerializedName

/**
 * Response of the reset password flow.
 *
 * @property email Email to reset password.
 * @property globalUserId User id.
 */
data class ResetPasswordFlowResponse(
    @SerializedName("email") val email: String?,
    @SerializedName("globalUserId") private val globalUserId: String?
) {
    /**
     * Prints globalUserId under the label userId. Either value prints as null when absent.
     */
    override fun toString(): String {
        return "ResetPasswordFlowResponse(email=$email, userId=$globalUserId)"
    }
}
