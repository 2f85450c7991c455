/*
 * Sealed result of a password-reset token lookup: Success may carry the email, NotFound and
 * UnknownError carry the token and conversation id, and Error wraps a Throwable with a
 * conversation id that defaults to null.
 */
package account

sealed class ResetTokenResult(resetToken: String, open val conversationId: String?) {

  data class Success(
    val resetToken: String,
    val email: String?,
    override val conversationId: String?
  ) : ResetTokenResult(resetToken, conversationId)

  data class NotFound(val resetToken: String, override val conversationId: String?) :
    ResetTokenResult(resetToken, conversationId)

  data class Error(
    val resetToken: String,
    val exception: Throwable,
    override val conversationId: String? = null
  ) : ResetTokenResult(resetToken, conversationId)

  data class UnknownError(val resetToken: String, override val conversationId: String?) :
    ResetTokenResult(resetToken, conversationId)
}
