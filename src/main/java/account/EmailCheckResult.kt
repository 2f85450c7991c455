/*
 * Sealed outcome of an email registration check, with an email and an optional conversation id on
 * every variant.
 */
package account

/**
 * The base declares email as nullable, but every subclass overrides it with a non-null String.
 */
sealed class EmailCheckResult(open val email: String?, open val conversationId: String?) {
    data class Success(override val email: String, override val conversationId: String?) :
        EmailCheckResult(email, conversationId)
    data class EmailNotFound(override val email: String, override val conversationId: String?) :
        EmailCheckResult(email, conversationId)
    /**
     * Error is the only variant that keeps the Throwable; its conversation id defaults to null.
     */
    data class Error(
        override val email: String,
        val exception: Throwable,
        override val conversationId: String? = null
    ) : EmailCheckResult(email, conversationId)
    data class UnknownError(override val email: String, override val conversationId: String?) : EmailCheckResult(email, conversationId)
}
