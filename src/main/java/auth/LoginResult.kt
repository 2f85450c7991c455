/*
 * Gives each outcome of a login or registration call its own subclass, so a `when` over a
 * LoginResult can be exhaustive. The two abstract properties let any code read the credentials and
 * conversation id without first matching the case. Only Success carries tokens, an expiry and the
 * auto-login flag, Challenge carries a page, and Error carries a throwable.
 */
package auth

/**
 * Outcome of a token or registration call. Every case carries the credentials it was made with and
 * the server's conversation id when there was a response.
 */
sealed class LoginResult {
    abstract val credentials: Credentials
    abstract val conversationId: String?

    data class Success(
        override val credentials: Credentials,
        val token: String,
        val refreshToken: String,
        val expiresIn: Long,
        val isWasAutoLogin: Boolean,
        override val conversationId: String? = null
    ) : LoginResult()

    data class Challenge(
        override val credentials: Credentials,
        val challengeHtml: String,
        override val conversationId: String? = null
    ) : LoginResult() {
        // callers read the challenge page under these names too
        val durationSeconds: String get() = challengeHtml
        val expiresIn: String get() = challengeHtml
    }

    /**
     * These failure cases carry nothing beyond credentials and conversation id, so callers can
     * tell them apart only by their type.
     */
    data class InvalidCredentials(override val credentials: Credentials, override val conversationId: String? = null) : LoginResult()
    data class RefreshTokenExpired(override val credentials: Credentials, override val conversationId: String? = null) : LoginResult()
    data class IncapsulaBlockError(override val credentials: Credentials, override val conversationId: String? = null) : LoginResult()
    data class TooManyConnections(override val credentials: Credentials, override val conversationId: String? = null) : LoginResult()
    data class UnknownError(override val credentials: Credentials, override val conversationId: String? = null) : LoginResult()
    data class UserExistsOrInvalidDetails(override val credentials: Credentials, override val conversationId: String? = null) : LoginResult()
    data class FailedToRetrieveTerms(override val credentials: Credentials, override val conversationId: String? = null) : LoginResult()

    /**
     * The throwable may be null, so a handler cannot rely on a cause being present.
     */
    data class Error(
        val login: Credentials,
        val error: Throwable?,
        override val conversationId: String? = null
    ) : LoginResult() {
        /**
         * Maps the shared credentials property onto login, so code that reads credentials works
         * for this case too.
         */
        override val credentials: Credentials get() = login
    }
}
