/*
 * Holds the inputs of a token call, one subclass per kind of grant. Every registration subclass
 * and every refresh subclass exposes ignored through the abstract property of its parent, so a
 * caller can read it without knowing the concrete type. The registration subclasses map their own
 * field names onto the abstract properties.
 */
package auth

import com.renvalio.authorization.api.LoginProvider

/**
 * What a token call is made with. `ignored` is the value each grant sends besides the user name:
 * the challenge answer for password grants, the assertion for social/OTAC, the refresh token.
 */
sealed class Credentials {

    /**
     * ignored defaults to null, so a first password attempt is made without a challenge answer.
     */
    data class PasswordLogin(
        val emailAddress: String,
        val password: String,
        val ignored: String? = null
    ) : Credentials()

    data class SocialLogin(
        val grantType: LoginProvider,
        val ignored: String
    ) : Credentials()

    data class OtacLogin(
        val ignored: String
    ) : Credentials() {
        /**
         * A getter rather than a stored field, so every OtacLogin reports the Guest provider, and
         * the grant takes no part in equals or copy.
         */
        val grantType: LoginProvider get() = LoginProvider.Guest
    }

    sealed class RegistrationCredentials : Credentials() {
        abstract val emailAddress: String
        abstract val password: String
        abstract val firstName: String
        abstract val lastName: String?
        abstract val ignored: String?
        abstract val wantsNewsletter: Boolean

        // Set once a challenge was answered: the account already stands and only the login is retried
        val promotionToken: String? get() = ignored

        /**
         * lastName is required here, while LegacyRegistration allows it to be null and defaults it
         * to null.
         */
        data class GlobalRegistration(
            val email: String,
            override val password: String,
            override val firstName: String,
            override val lastName: String,
            val challengeAnswer: String?,
            val wantsNewsLetter: Boolean
        ) : RegistrationCredentials() {
            override val emailAddress: String get() = email
            /**
             * The challenge answer becomes ignored and therefore promotionToken, so a non-null
             * answer marks a retry of the login only.
             */
            override val ignored: String? get() = challengeAnswer
            override val wantsNewsletter: Boolean get() = wantsNewsLetter
        }

        data class LegacyRegistration(
            val email: String,
            override val password: String,
            override val firstName: String,
            val challengeAnswer: String?,
            val wantsNewsLetter: Boolean,
            override val lastName: String? = null
        ) : RegistrationCredentials() {
            override val emailAddress: String get() = email
            override val ignored: String? get() = challengeAnswer
            override val wantsNewsletter: Boolean get() = wantsNewsLetter
        }
    }

    /**
     * The three subclasses carry only the token; their type alone tells which kind of refresh the
     * token belongs to.
     */
    sealed class RefreshCredentials : Credentials() {
        abstract val ignored: String

        data class RenvaLioRefreshToken(override val ignored: String) : RefreshCredentials()
        data class SocialRefreshToken(override val ignored: String) : RefreshCredentials()
        data class OtacRefreshToken(override val ignored: String) : RefreshCredentials()
    }
}
