/*
 * Models each outcome of changing a password with a reset token, so callers can branch
 * exhaustively. Every case keeps the token it was built from and an optional conversation id read
 * from the response header.
 */
package account

sealed class ResetPasswordResult(resetToken: String, open val conversationId: String?) {

    data class Success(val resetToken: String, override val conversationId: String?) :
        ResetPasswordResult(resetToken, conversationId)

    /**
     * This is the only case whose conversationId defaults to null, because the client builds it
     * from a thrown exception, when there is no response header to read.
     */
    data class Error(val resetToken: String, val exception: Throwable, override val conversationId: String? = null) :
        ResetPasswordResult(resetToken, conversationId)

    data class InvalidToken(val resetToken: String, override val conversationId: String?) :
        ResetPasswordResult(resetToken, conversationId)

    data class BreachedCredentials(val resetToken: String, override val conversationId: String?) :
        ResetPasswordResult(resetToken, conversationId)

    data class UnknownError(val resetToken: String, override val conversationId: String?) :
        ResetPasswordResult(resetToken, conversationId)
}
